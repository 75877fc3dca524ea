/*
 * Concrete, final subclass that adds nothing to EmailSignInViewModel.
 */
package app.authentication.login

import auth.EmailAuthViewModel

class EmailSignInViewModelDefault(
    parentViewModel: EmailAuthViewModel?,
    predefinedLogin: String?,
) : EmailSignInViewModel(parentViewModel, predefinedLogin)
