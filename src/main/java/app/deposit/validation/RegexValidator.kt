/*
 * Text is valid when it fits maxCharacters and either matches the whole pattern or is empty.
 */
package app.deposit.validation

abstract class RegexValidator<T>(regexStr: String, private val maxCharacters: Int = Int.MAX_VALUE) :
    TextValidator<T> {
    private val pattern = regexStr.toRegex()
    override fun isValid(text: String): Boolean =
        text.length <= maxCharacters && (text.matches(pattern) || text.isEmpty())
}
