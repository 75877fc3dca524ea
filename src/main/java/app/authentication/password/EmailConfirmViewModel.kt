/*
 * Subclass that only forwards its mode flag to ForgotPasswordViewModel.
 */
package app.authentication.password

class EmailConfirmViewModel(
    isConfirmEmailMode: Boolean
) : ForgotPasswordViewModel(isConfirmEmailMode)
