/*
 * Builds the two dialogs this subclass overrides: an error dialog for a failed code resend and a
 * support sheet that offers a resend. Both are shown against requireContext(), which throws if the
 * fragment is not attached to a context.
 */
package app.devicevalidation

import app.dialogs.AlertDialogBuilder as DialogBuilder
import app.dialogs.AlertDialogBuilder.DialogButton
import app.resources2.LayoutIds
import app.resources2.ResourceIds2

class ValidateDeviceFragment2 : ValidateDeviceFragment() {
    override fun showResendError(error: String) {
        // The passed error text becomes the title, while the body is always the same fixed
        // message.
        DialogBuilder()
            .setTitle(error)
            .setBody(getString(ResourceIds2.auth_OTP_Message1))
            .addButton(
                DialogButton(
                    buttonText = ResourceIds2.common_Ok,
                    click = DismissErrorDialogAction::onButtonClick,
                    styleAttr = LayoutIds.styleButtonSecondary
                )
            )
            .show(requireContext())
    }

    override fun showSupportSheet() {
        // Resend calls back into the view model, which drops the tap if a resend is already
        // loading.
        DialogBuilder()
            .setBody(getString(ResourceIds2.support_Message))
            .addButton(
                DialogButton(
                    buttonText = ResourceIds2.common_Resend,
                    click = {
                        viewModel.resendValidateDeviceCode()
                    },
                    styleAttr = LayoutIds.styleButtonPrimary
                )
            )
            .addButton(
                DialogButton(
                    buttonText = ResourceIds2.common_Cancel,
                    click = DismissDialogAction::onButtonClick,
                    styleAttr = LayoutIds.styleButtonSecondary
                )
            )
            .show(requireContext())
    }

    /**
     * Click handler with an empty body, passed by function reference to the Cancel button.
     */
    object DismissDialogAction {

        fun onButtonClick(dialog: DialogBuilder) {
            // Do nothing
        }

    }

    /**
     * Empty click handler kept separately for the error dialog's OK button.
     */
    object DismissErrorDialogAction {

        fun onButtonClick(dialog: DialogBuilder) {
            // Do nothing
        }
    }
}
