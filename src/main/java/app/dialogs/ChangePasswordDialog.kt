/*
 * Shows a change-password form as an alert dialog placed near the bottom of the screen. A text
 * watcher on each of the two new-password fields compares the fields on every edit, shows a
 * mismatch error and turns the submit button's clickability on or off. Submitting calls
 * apiHelper.changePassword on an IO coroutine, using the account id stored in the arguments by
 * newInstance. The result is handled back in the launcher's scope: success logs an analytics event
 * and dismisses, and failure goes to onError. The dialog also dismisses itself whenever it is
 * paused.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import analytics.Analytics
import app.base.BaseDialog
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.ui.binding.DialogChangePasswordBinding
import app.util2.getDimensionPixelSize
import app.util2.setInputError

class ChangePasswordDialog :
    BaseDialog(), CoroutineLauncher by DefaultCoroutineSupport() {

    companion object {

        /**
         * The "accountId" key must match the one onSubmitClick reads. An instance created without
         * this factory has no arguments, so requireArguments there would throw.
         */
        fun newInstance(accountId: Long): ChangePasswordDialog {
            return ChangePasswordDialog().apply {
                arguments = Bundle().apply {
                    putLong("accountId", accountId)
                }
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), StyleRes.alertDialogTheme)

        binding = DialogChangePasswordBinding.inflate(layoutInflater).apply {

            // Cancel only dismisses the dialog, with no network call.
            firstButton.setOnClickListener(::onCancelClick)

            etNewPasswordDialog
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // ignore
                    }

                    override fun afterTextChanged(s: Editable?) {
                        s.toString()
                        // Passes the id of the edited field so showPasswordErrors can decide which
                        // field gets the error.
                        onInputChanged(etNewPasswordDialog.id)
                    }
                })

            etRepeatPasswordDialog
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // ignore
                    }

                    override fun afterTextChanged(s: Editable?) {
                        s.toString()
                        onInputChanged(etRepeatPasswordDialog.id)
                    }
                })

            secondButton.setOnClickListener {
                onSubmitClick(this)
            }
            // Tapping the background layout hides the keyboard.
            layout.setOnClickListener(::onClearClick)
            // Submit starts inactive until the two new-password fields match and are not empty.
            secondButton.isClickable = false
        }

        builder.setView((binding as DialogChangePasswordBinding).root)

        val dialog = builder.create()

        // Anchors the window to the bottom edge. The y value set below then lifts it by the dialog
        // bottom offset dimension.
        dialog.window?.attributes?.gravity = Gravity.BOTTOM

        dialog.window?.attributes?.let { attributes ->
            context?.let {
                // The offset is applied only if a context is attached. Otherwise the dialog sits
                // flush at the bottom.
                attributes.y = it.getDimensionPixelSize(DrawableIds.dialogBottomOffset)
            }
        }

        return dialog
    }

    /**
     * Reads both fields again on each edit. For example, "abc" and "ab" differ, so the error is
     * shown and submit stays inactive. "abc" and "abc" match and are not empty, so errors are
     * cleared and submit becomes clickable.
     */
    private fun onInputChanged(changedId: Int) {
        val newPassword = (binding as DialogChangePasswordBinding).etNewPasswordDialog.text.toString()
        val confirmPassword = (binding as DialogChangePasswordBinding).etRepeatPasswordDialog.text.toString()

        // Two empty fields compare equal, so clearing both removes the errors but keeps submit inactive.
        if (newPassword != confirmPassword) {
            showPasswordErrors(changedId)
            (binding as DialogChangePasswordBinding).secondButton.isClickable = false
        } else {
            clearErrors()
            (binding as DialogChangePasswordBinding).secondButton.isClickable = newPassword.isNotEmpty()
        }
    }

    override fun onPause() {
        super.onPause()
        dismissDialog()
    }

    /**
     * Clears the errors on all three input layouts, including the current-password one that no
     * watcher checks.
     */
    private fun clearErrors() {
        (binding as DialogChangePasswordBinding).tlRepeatPasswordDialog.setInputError(null)
        (binding as DialogChangePasswordBinding).tlNewPasswordDialog.setInputError(null)
        (binding as DialogChangePasswordBinding).tlCurrentPasswordDialog.setInputError(null)
    }

    private fun showPasswordErrors(changedId: Int) {
        // Matched against the id of the field just edited
        when (changedId) {
            // When the new-password field was edited, the error goes on the repeat field, but only
            // if the repeat field already has text. This stops an error appearing before the user
            // has typed the confirmation.
            ResourceIds.etNewPasswordDialog -> {
                (binding as DialogChangePasswordBinding).etRepeatPasswordDialog.text?.let {
                    if (it.isNotEmpty()) (binding as DialogChangePasswordBinding).tlRepeatPasswordDialog.error =
                        getString(ResourceIds2.passwordsDoNotMatch)
                }
            }

            // Editing the repeat field always shows the error, because this method is reached only
            // on a mismatch.
            ResourceIds.etRepeatPasswordDialog -> {
                (binding as DialogChangePasswordBinding).tlRepeatPasswordDialog.error =
                    getString(ResourceIds2.passwordsDoNotMatch)
            }
        }
    }

    /**
     * Sends the account id, the firstInput text and the new password. The repeat field is not
     * sent, because the two fields already match whenever submit is clickable.
     */
    private fun onSubmitClick(binding: DialogChangePasswordBinding) {
        launchIO {
            val result = apiHelper
                .changePassword(
                    requireArguments().getLong("accountId"),
                    binding.firstInput.text.toString(),
                    binding.etNewPasswordDialog.text.toString(),
                )
            // The analytics event tags the change as "changePassword". Dismissal is moved into
            // launchInScope instead of running on the IO coroutine.
            if (result.isSuccess) {
                Analytics.logEvent(
                    "edit_trading_account_settings",
                    HashMap(
                        mapOf(
                            "edit_param" to "changePassword"
                        )
                    )
                )
                launchInScope {
                    dismissDialog()
                }
            }
            // Any failure exception is passed to onError, and the dialog stays open so the user
            // can try again.
            result.exceptionOrNull()?.let {
                launchInScope {
                    onError(it)
                }
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    private fun onClearClick(view: View) {
        hideKeyboard()
    }
}
