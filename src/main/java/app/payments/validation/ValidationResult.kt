package app.payments.validation

/**
 * Idle is a value with nothing to report; Invalid is one the validator rejects.
 */
sealed class ValidationResult {
    object Idle : ValidationResult()
    object Invalid : ValidationResult()
}
