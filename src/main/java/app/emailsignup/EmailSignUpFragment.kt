/*
 * Runs an email sign-up form: four text fields are bound to view-model state, and the submit
 * button starts sign-up. Per-field errors and a server error come back from the view model as
 * flows and are shown on the matching inputs and the subtitle. Focusing a field or tapping submit
 * sends an analytics UI event. When the view model emits an email, the fragment opens a
 * confirmation screen and clears errors, and subclasses can react to the confirmation by
 * overriding onEmailSubmitted.
 */
package app.emailsignup

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.binding.FragmentEmailSignUpBinding
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.hideFragmentKeyboard
import util.hideKeyboardLater
import app.util2.setInputError
import auth.BaseAuthFragment
import auth.closeAuthFlow
import authentication.confirmation.ConfirmEmailFragment as ConfirmEmailFragment2

abstract class EmailSignUpFragment : BaseAuthFragment<EmailSignUpViewModel2, FragmentEmailSignUpBinding>(
    EmailSignUpViewModel2::class,
    FragmentEmailSignUpBinding::inflate
) {

    companion object {
        /**
         * This class is abstract, so the factory returns the concrete EmailSignUpFragment2.
         */
        fun newInstance(): EmailSignUpFragment = EmailSignUpFragment2()
    }

    override fun showLoginScreen() {
        closeAuthFlow()
    }

    /**
     * The arguments bundle is ignored; every instance gets a view model built with null.
     */
    override fun createViewModel(arguments: Bundle): EmailSignUpViewModel2 {
        return EmailSignUpViewModel2(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each input feeds its own view-model state, so edits reach the view model without a
        // separate read on submit.
        bindTextChange(binding.etFirstName, viewModel.firstNameState)
        bindTextChange(binding.etLastName, viewModel.lastNameState)
        bindTextChange(binding.etEmail, viewModel.emailState)
        bindTextChange(binding.etPassword, viewModel.passwordState)

        binding.submitButton.setOnClickListener { onSignUpClick(it) }
        binding.etFirstName.setOnFocusChangeListener { v, hasFocus -> onFirstNameFocusChanged(v, hasFocus) }
        binding.etLastName.setOnFocusChangeListener { v, hasFocus -> onLastNameFocusChanged(v, hasFocus) }
        binding.etEmail.setOnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
        binding.etPassword.setOnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(v, hasFocus) }
        // Only the password field handles the keyboard action, since it is the last input in the
        // form.
        binding.etPassword.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(binding, view, actionId, event)
        }

        viewModel.firstNameErrorFlow.collectFlow { error ->
            binding.tilFirstName.setInputError(error)
        }
        viewModel.lastNameErrorFlow.collectFlow { error ->
            binding.tilLastName.setInputError(error)
        }
        viewModel.emailErrorFlow.collectFlow { error ->
            binding.tilEmail.setInputError(error)
        }
        viewModel.passwordErrorFlow.collectFlow { error ->
            binding.tilPassword.setInputError(error)
        }
        // The subtitle shows only for a non-blank server error; orEmpty keeps the text non-null,
        // e.g. a null error leaves it hidden with the text "".
        viewModel.serverErrorFlow.collectFlow { error ->
            binding.subtitleText.isVisible = !error.isNullOrBlank()
            binding.subtitleText.text = error.orEmpty()
        }
        // Each emitted email opens one confirmation screen for that address.
        viewModel.emailEventsShared.collectFlow { email ->
            showEmailConfirmation(email)
        }
    }

    private fun onSignUpClick(view: View) {
        sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.BUTTON, "sign_up")
        // The keyboard is closed before signUp so it does not cover any errors that come back.
        hideFragmentKeyboard()
        viewModel.signUp()
    }

    private fun onFirstNameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "first_name")
        }
    }

    private fun onLastNameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "last_name")
        }
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "email")
        }
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            sendAnalyticsUiEvent(InteractionEvent.CLICK, ElementType.FIELD, "password")
        }
    }

    private fun onEditorAction(
        binding: FragmentEmailSignUpBinding,
        view: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Both Next and Done clear focus and hide the keyboard; other action IDs do nothing here.
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                binding.etPassword.clearFocus()
                binding.etPassword.hideKeyboardLater()
            }
        }
        // Returning true for every action ID marks each one as handled, so no default editor
        // behaviour runs.
        return true
    }

    /**
     * No-op hook, called from the confirmation screen's callback with the signed-up email.
     */
    open fun onEmailSubmitted(email: String) {
    }

    open fun showEmailConfirmation(email: String) {
        val confirmEmailFragment = ConfirmEmailFragment2.newInstance(email) {
            onEmailSubmitted(email)
        }
        // The local copy lets the null check smart-cast; with no activity, neither navigation nor
        // clearErrors runs.
        val baseActivity = baseActivity
        if (baseActivity != null) {
            baseActivity.navigate(
                confirmEmailFragment,
                confirmEmailFragment.buildArguments()
            )
            // Errors are cleared only after navigation, so they are not still showing if the user
            // returns.
            viewModel.clearErrors()
        }
    }
}
