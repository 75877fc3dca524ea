/*
 * The outcome of a validation: either Valid, or Invalid carrying the TradeError that caused it.
 */
package pendingorders

sealed class ValidationResult {
    val isValid: Boolean get() = this is Valid
    val message get() = (this as? Invalid)?.error ?: ""

    data object Valid : ValidationResult()
    data class Invalid(val error: TradeError) : ValidationResult()
}
