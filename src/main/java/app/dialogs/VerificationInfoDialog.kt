/*
 * Information dialog whose layout is built in onCreateDialog and placed in an AlertDialog, with an
 * action button that dismisses it. onCreateView only makes the window transparent and returns no
 * view, so the AlertDialog content is the only UI. Like the other dialogs here, it closes itself
 * on pause.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.base.BaseDialog
import com.lanrevex.databinding.DialogVerificationInfoBinding

class VerificationInfoDialog : BaseDialog() {

    // Typed access to the binding stored in BaseDialog
    private var binding: DialogVerificationInfoBinding
        get() = viewBinding as DialogVerificationInfoBinding
        set(value) {
            viewBinding = value
        }

    /**
     * DialogFragment calls onCreateDialog before onCreateView, so the binding already exists when
     * onCreateView runs; binding.root is hosted by the AlertDialog alone.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogVerificationInfoBinding.inflate(layoutInflater)

        // The action button's only effect is to close the dialog.
        binding.actionButton.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    companion object {
        fun create(): VerificationInfoDialog {
            return VerificationInfoDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreate(savedInstanceState)
        // The transparent background lets the layout's own shape show inside the AlertDialog
        // window. The !! needs a dialog to exist, which holds once onCreateDialog has run.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Returning null keeps the fragment from supplying a second content view, so the
        // AlertDialog's setView content is what appears.
        return null
    }

    override fun onPause() {
        super.onPause()
        // Closing on pause keeps the dialog from reappearing when the screen resumes.
        dismiss()
    }
}
