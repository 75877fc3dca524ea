package app.payments.validation

/**
 * Checks a parsed value of a form field.
 */
fun interface Validator<T> {
    fun validate(value: T?): ValidationResult
}
