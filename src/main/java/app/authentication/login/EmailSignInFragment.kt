/*
 * Drives an email-and-password sign-in screen. The text fields feed the view model's email and
 * password inputs, and the log-in button starts signIn. The view model's error and result flows
 * are collected back into the layout. When this fragment is hosted inside an EmailAuthFragment,
 * its view model receives that parent's shared EmailAuthViewModel. A login passed as an argument,
 * or else the stored username, prefills the email. Any emitted auth result leaves the screen
 * through navigateBack, which subclasses may override.
 */
package app.authentication.login

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.authentication.password.ForgotPasswordFragment
import app.prefs.UserPreferences
import app.resources2.ResourceIds2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.UiUtils
import app.util2.hideFragmentKeyboard
import util.hideKeyboardLater
import app.util2.setInputError
import auth.closeAuthFlow

abstract class EmailSignInFragment :
    auth.BaseAuthFragment<EmailSignInViewModel, app.ui.binding.FragmentEmailSignInBinding>(
        viewModelClass = EmailSignInViewModel::class,
        inflateBinding = EmailSignInFragment.BindingInflater
    ) {

    /**
     * Set during createViewModel, and stays null when the parent fragment is not an
     * EmailAuthFragment.
     */
    private var sharedViewModel: auth.EmailAuthViewModel? = null

    companion object {
        private const val ARG_PREDEFINED_LOGIN="ARG_PREDEFINED_LOGIN"
        /**
         * The class is abstract, so the factory builds the concrete EmailSignInScreen. A null
         * login is still put in the bundle and is later treated like a blank one.
         */
        fun newInstance(predefinedLogin: String? = null): EmailSignInFragment =
            EmailSignInScreen().apply { arguments = bundleOf(ARG_PREDEFINED_LOGIN to predefinedLogin) }
    }

    /**
     * Passed to the base class as a function value, so the base class can inflate this screen's
     * binding.
     */
    private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> app.ui.binding.FragmentEmailSignInBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ) = app.ui.binding.FragmentEmailSignInBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Going back to the login screen from here exits the same way a finished sign-in does.
     */
    override fun showLoginScreen() {
        navigateBack()
    }

    override fun createViewModel(arguments: Bundle): EmailSignInViewModel {
        // Try to attach to shared EmailAuthViewModel if embedded in EmailAuthFragment
        val parentEmailAuth = parentFragment?.takeIf { it is auth.EmailAuthFragment }
        // Requesting the view model with the parent as owner scopes it to that parent, so anything
        // else asking the parent for it gets the same instance.
        sharedViewModel = parentEmailAuth?.let { ViewModelProvider(it).get(auth.EmailAuthViewModel::class.java) }

        // An empty or whitespace-only argument falls back to the saved username; for example, "  "
        // yields UserPreferences.getUsername().
        val predefined = arguments.getString(ARG_PREDEFINED_LOGIN)
            ?.takeIf { it.isNotBlank() }
            ?: UserPreferences.getUsername()
        return EmailSignInViewModelDefault(sharedViewModel, predefined)
    }

    /**
     * The default exit closes the whole auth flow, and subclasses can override it to go elsewhere.
     */
    open fun navigateBack() {
        closeAuthFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            bindTextChange(etEmail, viewModel.emailInput)
            bindTextChange(etPassword, viewModel.passwordInput)

            val forgotPasswordText = getString(ResourceIds2.dp_forgot_password)
            UiUtils.setHtmlWithLinks(txtForgotPass, forgotPasswordText) {
                sendAnalyticsUiEvent(
                    InteractionEvent.CLICK,
                    ElementType.LINK,
                    "forgot_pass"
                )

                val f = ForgotPasswordFragment.newInstance(isConfirmEmailMode = false)
                // If baseActivity is null, the tap is still logged but no navigation happens.
                val activity = baseActivity ?: return@setHtmlWithLinks
                activity.navigate(
                    f,
                    "screen_forgot_password_verify_email"
                )
            }

            // Ignores repeated taps within 400 ms
            var lastClickTime = 0L
            btnLogIn.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // For example, a tap at 1000 ms after one accepted at 700 ms is ignored (300 <
                // 400), while a tap at 1200 ms goes through.
                if (now - lastClickTime < 400) return@setOnClickListener
                lastClickTime = SystemClock.elapsedRealtime()
                sendAnalyticsUiEvent(
                    InteractionEvent.CLICK,
                    ElementType.BUTTON,
                    "log_in"
                )
                hideFragmentKeyboard()
                viewModel.signIn()
            }

            etEmail.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    sendAnalyticsUiEvent(
                        InteractionEvent.CLICK,
                        ElementType.FIELD,
                        "email"
                    )
                }
            }

            etPassword.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    sendAnalyticsUiEvent(
                        InteractionEvent.CLICK,
                        ElementType.FIELD,
                        "password"
                    )
                }
            }

            // Returns true for every action, so the editor's default handling never runs; only
            // Done and Next also drop focus and hide the keyboard.
            etPassword.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    etPassword.clearFocus()
                    etPassword.hideKeyboardLater()
                }
                true
            }

            collect(viewModel.emailErrorState) {
                tilEmail.setInputError(it)
            }

            collect(viewModel.passwordErrorState) {
                tilPassword.setInputError(it)
            }

            // A null or blank message hides the general error view and clears its text.
            collect(viewModel.serverErrorFlow) { msg ->
                txtGeneralError.isVisible = !msg.isNullOrBlank()
                txtGeneralError.text = msg.orEmpty()
            }

            // Any emission, whatever its value, leaves the screen through navigateBack.
            collect(viewModel.authResultState) {
                navigateBack()
            }
        }
    }
}
