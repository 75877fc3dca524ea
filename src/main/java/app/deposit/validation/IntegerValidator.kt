package app.deposit.validation

object IntegerValidator : RegexValidator<Long?>(regexStr = "0|([1-9]\\d*)", maxCharacters = 15) {
    /**
     * Separators are dropped before the regex and length check, so "1,000" passes as "1000". A
     * trailing one, as in "1,000,", fails.
     */
    private val SEPARATORS = listOf(',', '.')

    // check if the String is valid,
    // a separator is not allowed to be the last character
    override fun isValid(text: String): Boolean = !SEPARATORS.contains(text.lastOrNull()) &&
            super.isValid(stripSeparators(text))

    override fun parse(text: String): Long? = when {
        // "1.000" parses as 1000. Digits too large for a Long give null.
        text.isEmpty() -> 0L
        else -> stripSeparators(text).toLongOrNull()

    }

    fun stripSeparators(text: String) = buildString {
        for (char in text) {
            if (!SEPARATORS.contains(char)) append(char)
        }
    }
}
