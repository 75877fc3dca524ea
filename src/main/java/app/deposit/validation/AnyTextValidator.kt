/*
 * Accepts text without line breaks, and parse returns it unchanged.
 */
package app.deposit.validation

object AnyTextValidator : RegexValidator<String>(".*") {
    override fun parse(text: String): String = text
}
