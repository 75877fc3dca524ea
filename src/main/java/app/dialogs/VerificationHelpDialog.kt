/*
 * Dialog fragment that shows a help layout inflated in onCreateView over a transparent window
 * background, with a close button that dismisses it. It also dismisses itself when the fragment
 * pauses.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialog
import com.lanrevex.databinding.DialogVerificationHelpBinding

class VerificationHelpDialog : BaseDialog() {

    // Typed access to the binding stored in BaseDialog
    private var binding: DialogVerificationHelpBinding
        get() = viewBinding as DialogVerificationHelpBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        // The window is cleared to transparent so the layout's own background is what shows. The
        // !! requires the fragment to be shown as a dialog, since dialog is null otherwise.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // attachToRoot is false because the fragment itself attaches the returned root.
        binding = DialogVerificationHelpBinding.inflate(inflater, container, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * Pausing the screen closes the dialog instead of keeping it for the return.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    companion object {
        fun create(): VerificationHelpDialog {
            return VerificationHelpDialog()
        }
    }

}
