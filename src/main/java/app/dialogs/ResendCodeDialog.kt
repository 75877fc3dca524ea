/*
 * Asks the user about resending a code: the positive button only closes the dialog, while the
 * negative button closes it and reports a null result to the listener. It dismisses itself on
 * pause, so it never outlives a backgrounded screen.
 */
package app.dialogs

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.base.BaseDialog
import app.base.DialogResultListener
import app.ui.binding.DialogSyleLorResendCodeBinding

class ResendCodeDialog : BaseDialog() {

    companion object Factory {
        /**
         * The listener may be null, in which case the negative button only dismisses.
         */
        fun newInstance(listener: DialogResultListener?): ResendCodeDialog {
            val r = ResendCodeDialog()
            r.assignListener(listener)
            return r
        }
    }

    private var binding36: DialogSyleLorResendCodeBinding
        get() = binding as DialogSyleLorResendCodeBinding
        set(value) {
            binding = value
        }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val viewBinding = DialogSyleLorResendCodeBinding.inflate(layoutInflater)
        binding36 = viewBinding
        viewBinding.apply {
            positiveButton.setOnClickListener {
                dismiss()
            }
            negativeButton.setOnClickListener {
                dismiss()
                // The dialog is dismissed before the listener is notified.
                listener?.onResult(null)
            }
        }
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding36.root)
            .create()
        return dialog
    }
}
