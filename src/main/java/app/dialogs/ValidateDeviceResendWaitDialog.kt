/*
 * Alert dialog that shows a message passed to create, with a button that closes it. It also closes
 * itself whenever the fragment pauses.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base.BaseDialog
import com.lanrevex.databinding.DialogSyleLorResendWaitBinding

class ValidateDeviceResendWaitDialog : BaseDialog() {

    /**
     * Only create sets this value, and it is not kept in the arguments, so a re-created instance
     * does not get it back.
     */
    private var errorMessage = ""

    // Typed access to the binding stored in BaseDialog
    private var binding: DialogSyleLorResendWaitBinding
        get() = viewBinding as DialogSyleLorResendWaitBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogSyleLorResendWaitBinding.inflate(layoutInflater)
        // The message has to be set after inflation and before the view is handed to the builder.
        binding.messageText.setText(errorMessage)
        binding.dismissButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    companion object {
        fun create(error: String): ValidateDeviceResendWaitDialog {
            val resendDialig = ValidateDeviceResendWaitDialog()
            resendDialig.errorMessage = error

            return resendDialig
        }
    }

    /**
     * Dismissing on pause means the dialog does not survive leaving the screen.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

}
