package app.payments.validation

/**
 * Checks a parsed value of a form field.
 */
fun interface Validator<T> {
    fun validate(value: T?): ValidationResult

    /**
     * Accepts every value.
     */
    class Default<T> : Validator<T> {
        override fun validate(value: T?): ValidationResult = ValidationResult.Idle
    }

    /**
     * Rejects a missing value or blank text.
     */
    class Required<T> : Validator<T> {
        override fun validate(value: T?): ValidationResult =
            if (value == null || (value is CharSequence && value.isBlank())) ValidationResult.Invalid
            else ValidationResult.Idle
    }
}
