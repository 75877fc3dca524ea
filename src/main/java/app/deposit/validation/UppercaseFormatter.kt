/*
 * Accepts only letters and digits, including empty text. parse uppercases with the root locale, so
 * "ab1" becomes "AB1".
 */
package app.deposit.validation

import java.util.Locale

object UppercaseFormatter : TextValidator<String> {
    override fun isValid(text: String): Boolean = text.all { char ->
        char.isDigit() || char.isLetter()
    }
    override fun parse(text: String): String = text.map {
        it.toString().uppercase(Locale.ROOT)
    }.joinToString("")
}
