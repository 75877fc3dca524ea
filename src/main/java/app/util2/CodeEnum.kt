/*
 * Four parcelable codes, each carrying its number as a string, with a lookup that maps an integer
 * back to a code.
 */
package app.util2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CodeEnum(val value: String) : Parcelable {
    @Parcelize
    object Code0 : CodeEnum("0")

    @Parcelize
    object Code1 : CodeEnum("1")

    @Parcelize
    object Code2 : CodeEnum("2")

    @Parcelize
    object Code3 : CodeEnum("3")

    companion object {
        fun fromValue(index: Int): CodeEnum = fromIndex(index)

        /**
         * Compares index with each code's value parsed as an int. A miss throws inside the try and
         * falls back to Code0. So 2 gives Code2, while 7 or -1 gives Code0.
         */
        fun fromIndex(index: Int): CodeEnum {
            val defaultValue = Code0
            return try {
                when (index) {
                    defaultValue.value.toInt() -> defaultValue
                    Code1.value.toInt() -> Code1
                    Code2.value.toInt() -> Code2
                    Code3.value.toInt() -> Code3
                    else -> throw NumberFormatException()
                }
            } catch (e: NumberFormatException) {
                defaultValue
            }
        }
    }
}
