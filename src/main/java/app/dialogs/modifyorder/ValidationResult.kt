/*
 * Outcome of a validation check: Valid, or Invalid carrying a ToolType. errorMessage yields that
 * ToolType, or an empty string when valid.
 */
package app.dialogs.modifyorder

sealed class ValidationResult {
    data object Valid : ValidationResult()
    data class Invalid(val error: ToolType) : ValidationResult()

    val isValid: Boolean
        get() = this is Valid

    val errorMessage: Any
        get() = when (this) {
            is Invalid -> error
            is Valid -> ""
        }
}
