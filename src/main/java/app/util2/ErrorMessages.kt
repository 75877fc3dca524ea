/*
 * Turns failures into user-facing text, either from a Throwable's server or exception message or
 * from a numeric error code mapped to a string resource. The code mapping lives in the top-level
 * getErrorMessage. The Context extension and the ErrorMessages object both delegate to it.
 */
package app.util2

import android.content.res.Resources
import com.lanrevex.app.R
import android.content.Context
import app.resources2.ResourceIds2

/**
 * The server's own message for a failed answer; else the throwable's. Only a null message falls
 * back to the generic text. An empty message is returned as is.
 */
fun Throwable?.errorMessage(resources: Resources) =
    this?.parseErrorResponse()?.message ?: this?.message ?: resources.getString(R.string.some_thing_went_wrong)

/**
 * Codes 1 and -1 share one message, and code 16 formats its string with the fixed argument 10. Any
 * unlisted code falls to else. For example, 42 gives the default message, a space, the code label
 * and "= 42".
 */
fun getErrorMessage(context: Context, code: Int): String {
    return when (code) {
        1, -1 -> context.getString(ResourceIds2.errorMessageCode1)
        2 -> context.getString(ResourceIds2.errorMessageCode2)
        3 -> context.getString(ResourceIds2.errorMessageCode3)
        4 -> context.getString(ResourceIds2.errorMessageCode4)
        5 -> context.getString(ResourceIds2.errorMessageCode5)
        6 -> context.getString(ResourceIds2.errorMessageCode6)
        7 -> context.getString(ResourceIds2.errorMessageCode7)
        8 -> context.getString(ResourceIds2.errorMessageCode8)
        9 -> context.getString(ResourceIds2.errorMessageCode9).toString()
        10 -> context.getString(ResourceIds2.errorMessageCode10)
        11 -> context.getString(ResourceIds2.errorMessageCode11)
        129 -> context.getString(ResourceIds2.errorMessageCode129)
        130 -> context.getString(ResourceIds2.errorMessageCode130)
        131 -> context.getString(ResourceIds2.errorMessageCode131)
        136 -> context.getString(ResourceIds2.errorMessageCode136)
        133 -> context.getString(ResourceIds2.errorMessageCode133)
        134 -> context.getString(ResourceIds2.errorMessageCode134)
        17 -> context.getString(ResourceIds2.errorMessageCode17)
        18 -> context.getString(ResourceIds2.errorMessageCode18)
        19 -> context.getString(ResourceIds2.errorMessageCode19)
        20 -> context.getString(ResourceIds2.errorMessageCode20)
        21 -> context.getString(ResourceIds2.errorMessageCode21)
        16 -> context.getString(ResourceIds2.errorMessageCode16, 10)
        else -> context.getString(ResourceIds2.errorMessageDefault) + " " + context.getString(ResourceIds2.errorCodeLabel) + "= " + code
    }
}

/** getErrorMessage as an extension of the context. */
@JvmName("errorMessageOf")
fun Context.getErrorMessage(code: Int): String = getErrorMessage(this, code)

/** getErrorMessage under the object name some callers use. */
object ErrorMessages {
    // The fully qualified name makes this call the top-level function rather than this member,
    // which would otherwise call itself forever.
    fun getErrorMessage(context: Context, code: Int): String = app.util2.getErrorMessage(context, code)
}
