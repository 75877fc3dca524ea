/*
 * Lets the user enter an email to request either a password-restore message or an
 * email-confirmation message; a boolean argument fixes the mode. Factory stores the flag in the
 * arguments, and createViewModel reads it into EmailConfirmViewModel. From then on,
 * viewModel.isConfirmEmailMode picks the toolbar title, texts, analytics label and which
 * view-model action runs. The email field is tied to viewModel.email. The fragment collects the
 * view model's flows to enable the button, show field and server errors, and open a success dialog
 * whose OK button pops the back stack.
 */
package app.authentication.password

import app.mvvm.helper.collectFlow
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.dialogs.AlertDialogBuilder as DialogBuilder
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.util2.ElementType
import app.util2.InteractionEvent
import app.util2.getFormattedString
import app.util2.getString5
import app.util2.hideFragmentKeyboard
import app.util2.isValidEmail
import app.util2.setInputError
import auth.BaseAuthFragment
import com.lanrevex.databinding.FragmentForgotPasswordBinding

abstract class ForgotPasswordFragment :
    BaseAuthFragment<EmailConfirmViewModel, FragmentForgotPasswordBinding>(
        EmailConfirmViewModel::class,
        FragmentForgotPasswordBinding::inflate
    ) {

    /**
     * The fragment is abstract, so newInstance builds the concrete ForgotPasswordScreen and puts
     * the mode flag in its arguments for createViewModel to read.
     */
    companion object Factory {
        private const val ARG_CONFIRM_EMAIL = "ARG_CONFIRM_EMAIL"

        fun newInstance(isConfirmEmailMode: Boolean): ForgotPasswordScreen {
            val screen = ForgotPasswordScreen()
            val args = Bundle().apply {
                putBoolean(ARG_CONFIRM_EMAIL, isConfirmEmailMode)
            }
            screen.arguments = args
            return screen
        }
    }

    override fun createViewModel(arguments: Bundle): EmailConfirmViewModel {
        // A missing flag defaults to false, which selects restore-password mode.
        val isConfirm = arguments.getBoolean(ARG_CONFIRM_EMAIL, false)
        return EmailConfirmViewModel(isConfirm)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Toolbar setup is skipped when the base class returns no view. The title follows the mode
        // the view model was created with.
        if (view != null) {
            toolbar?.apply {
                setNavigationMode(true)
                setNavButtonVisibility(true)
                resetNavigation()

                val titleRes = if (viewModel.isConfirmEmailMode) ResourceIds2.confirm_email_title else ResourceIds2.restore_password_title
                setTitle(getString(titleRes))
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mode sets the info text and button label. Only restore mode shows tvInfoText.
        if (viewModel.isConfirmEmailMode) {
            binding.errorText.setText(ResourceIds2.confirm_email_info)
            binding.btnRestorePassword.setText(ResourceIds2.confirm_email_button)
            binding.tvInfoText.visibility = View.GONE
        } else {
            binding.errorText.setText(ResourceIds2.restore_password_info)
            binding.btnRestorePassword.setText(ResourceIds2.restore_password_button)
            binding.tvInfoText.visibility = View.VISIBLE
        }

        // Links the field to viewModel.email, which the button-enable check and the Done handler
        // read.
        bindTextChange(binding.etEmailRestore, viewModel.email)

        // Shared by the button and the keyboard Done action. It logs the mode's analytics label,
        // hides the keyboard, then calls the matching view-model action and yields that call's
        // Boolean result.
        val submitAction = {
            if (viewModel.isConfirmEmailMode) {
                sendAnalyticsUiEvent(
                    InteractionEvent.CLICK,
                    ElementType.BUTTON,
                    "send_confirmation"
                )
                hideFragmentKeyboard()
                viewModel.confirmEmail()
            } else {
                sendAnalyticsUiEvent(
                    InteractionEvent.CLICK,
                    ElementType.BUTTON,
                    "send_restore_password"
                )
                hideFragmentKeyboard()
                viewModel.restorePassword()
            }
        }

        // Only button clicks are debounced; the Done key calls submitAction directly.
        binding.btnRestorePassword.setOnClickListener(DebouncedClickListener { submitAction() })

        // Done submits only when the current email passes isValidEmail. The returned Boolean tells
        // the system whether the action was consumed, and false lets default handling run.
        binding.etEmailRestore.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val email = viewModel.email.value
                if (isValidEmail(email)) {
                    return@setOnEditorActionListener submitAction()
                }
            }
            false
        }

        collectFlow(viewModel.emailConfirmed) { email ->
            showEmailSentDialog(email)
        }

        collectFlow(viewModel.passwordRestored) {
            showResetSentDialog()
        }

        collectFlow(viewModel.serverErrorFlow) { text ->
            with(binding.helperText) {
                // Null or blank text hides the helper view, and orEmpty clears any previous
                // message.
                visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
                this.text = text.orEmpty()
            }
        }

        // Button enablement follows email validity, so the button stays disabled while the address
        // is invalid.
        collectFlow(viewModel.email) { email ->
            binding.btnRestorePassword.isEnabled = isValidEmail(email)
        }

        collectFlow(viewModel.emailError) { errorText ->
            binding.tvEmailRestore.setInputError(errorText)
        }
    }

    // Ignores clicks that come less than 400 ms after the previous accepted one.
    private class DebouncedClickListener(
        private val action: () -> Boolean
    ) : View.OnClickListener {
        /**
         * Holds the time of the last accepted click. It starts at 0, so the first click after the
         * 400 ms mark since boot passes.
         */
        private var lastClickTime: Long = 0L

        override fun onClick(v: View?) {
            val now = SystemClock.elapsedRealtime()
            // Example: after an accepted click at 10000 ms, a click at 10250 is dropped (250 <
            // 400) and one at 10450 runs. Dropped clicks do not move lastClickTime.
            if (now - lastClickTime < 400) return
            lastClickTime = SystemClock.elapsedRealtime()
            action()
        }
    }

    /**
     * Formats the sent-to address into the message. OK pops this screen off the parent fragment
     * manager's back stack.
     */
    private fun showEmailSentDialog(email: String?) {
        DialogBuilder()
            .setTitle(getString5(ResourceIds2.email_sent_title))
            .setBody(getFormattedString(ResourceIds2.email_sent_message, email))
            .addButton(
                DialogBuilder.DialogButton(
                    ResourceIds2.ok,
                    { parentFragmentManager.popBackStack() },
                    LayoutIds.dialog_button_style
                )
            )
            .show(requireContext())
    }

    /**
     * Like the email dialog but title only; OK also returns to the previous back-stack entry.
     */
    private fun showResetSentDialog() {
        DialogBuilder()
            .setTitle(getString5(ResourceIds2.restore_password_sent_title))
            .addButton(
                DialogBuilder.DialogButton(
                    ResourceIds2.ok,
                    { parentFragmentManager.popBackStack() },
                    LayoutIds.dialog_button_style
                )
            )
            .show(requireContext())
    }
}
