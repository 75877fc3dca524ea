package app.emailsignup

import app.util2.parseErrorResponse
import com.lanrevex.data.error.ApiException

/**
 * True when the server refused the sign-up because of the e-mail address (the field error the
 * server gives for an address already registered).
 */
fun Throwable.isEmailTakenError(): Boolean {
    val error = (this as? ApiException)?.originalError ?: this
    val parsed = runCatching { error.parseErrorResponse() }.getOrNull() ?: return false
    return parsed.errors?.get("email")?.isNotEmpty() == true ||
        parsed.errorsWithCode?.any { it.path == "email" } == true
}
