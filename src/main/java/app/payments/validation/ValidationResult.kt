package app.payments.validation

/**
 * Idle is a value with nothing to report; Invalid is one the validator rejects. An amount outside
 * its bounds is TooLarge or TooSmall.
 */
sealed class ValidationResult {
    object Idle : ValidationResult()
    object Invalid : ValidationResult()
    object TooLarge : ValidationResult()
    object TooSmall : ValidationResult()
}
