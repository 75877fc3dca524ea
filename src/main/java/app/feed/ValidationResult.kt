/*
 * Valid, or Invalid carrying the Limit that failed; message yields that Limit, or an empty string
 * when valid.
 */
package app.feed

sealed class ValidationResult {
    object Valid : ValidationResult()
    data class Invalid(val error: Limit) : ValidationResult()

    val message: Any get() = (this as? Invalid)?.error ?: ""
    val isValid: Boolean get() = this is Valid
}
