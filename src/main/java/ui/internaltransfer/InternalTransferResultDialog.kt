/*
 * Shows the outcome of an internal transfer in a dialog pinned to the bottom of the screen,
 * choosing success, pending or error from the integer "type" argument that newInstance puts in the
 * arguments bundle. onCreateDialog builds the window around the binding root, then onViewCreated
 * fills in the title, icon, subtitle and buttons for the chosen type. The caller sets the three
 * callbacks after creating the dialog, and the buttons or a dismissal later run them. Type 1 is
 * success, 2 is pending and 3 is error with retry and cancel buttons; any other value closes the
 * dialog at once.
 */
package ui.internaltransfer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.resources2.R
import app.screens.base.BaseMvvmDialogFragment
import app.util2.setImageWithTint
import app.util2.setVisibilityAll
import app.wrapper.WrapperFragment
import com.lanrevex.databinding.DialogInternalTransferResultBinding

class InternalTransferResultDialog : BaseMvvmDialogFragment<WrapperFragment, DialogInternalTransferResultBinding>(
    viewModelClass = WrapperFragment::class,
    DialogInternalTransferResultBinding::inflate,
) {
    /**
     * Used both by the fragment and by the builder in onCreateDialog, so the dialog window and the
     * fragment share ResultDialogTheme.
     */
    override fun getTheme(): Int {
        return R.style.ResultDialogTheme
    }

    /**
     * The dialog's content is the fragment's binding root, and the window gravity set after
     * create() anchors it to the bottom edge.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), getTheme())
            .setView(binding.root)
            .create().apply {
                window?.setGravity(Gravity.BOTTOM)
            }
    }

    /**
     * The callbacks live only in these fields, not in the arguments, so a fragment instance the
     * system recreates has them null until the caller sets them again.
     */
    private var onCancelListener: (() -> Unit)? = null
    private var onRetryListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    /**
     * Passing null clears a previously set callback; the same holds for the two setters below.
     */
    fun setOnDismissListener(function: (() -> Unit)?) {
        onDismissListener = function
    }

    fun setOnRetryListener(function: (() -> Unit)?) {
        onRetryListener = function
    }

    fun setOnCancelListener(function: (() -> Unit)?) {
        onCancelListener = function
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base handling on every dismissal, including the one for an unknown type,
        // but not once the screen's state is saved as the activity closes: the listener navigates.
        if (!isStateSaved) onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the success and pending layouts show this button, which just closes the dialog; the
        // error case hides it.
        binding.firstButton.setOnClickListener { dismiss() }
        // A missing "type" key makes getInt return 0 and null arguments give null, so both fall to
        // the else branch and dismiss.
        when (arguments?.getInt("type")) {
            1 -> {
                binding.titleText.text = getString(R.string.internal_transfer_success_title)
                binding.imageViewStatus.setImageWithTint(R.drawable.ic_status_success, R.color.status_success)
                // Success needs no subtitle and no retry or cancel row, so both are hidden
                // together.
                setVisibilityAll(View.GONE, binding.layoutButtonsError, binding.textViewSubtitle)
            }

            2 -> {
                binding.imageViewStatus.setImageWithTint(R.drawable.ic_status_pending, R.color.status_pending)
                binding.textViewSubtitle.text = getString(R.string.internal_transfer_pending_subtitle)
                binding.titleText.text = getString(R.string.internal_transfer_pending_title)
                binding.layoutButtonsError.visibility = View.GONE
            }

            3 -> {
                binding.imageViewStatus.setImageWithTint(R.drawable.ic_status_error, R.color.status_error)
                binding.textViewSubtitle.text = getString(R.string.internal_transfer_error_subtitle)
                binding.titleText.text = getString(R.string.internal_transfer_error_title)
                binding.firstButton.visibility = View.GONE
                // Retry and cancel only run the caller's callbacks and do not dismiss, so closing
                // the dialog is left to those callbacks.
                binding.secondButton.setOnClickListener { onRetryListener?.invoke() }
                binding.thirdButton.setOnClickListener { onCancelListener?.invoke() }
            }

            else -> dismiss()
        }
    }

    companion object {
        /**
         * Type and message go into the arguments bundle, so they survive the fragment being
         * recreated, unlike the listeners.
         */
        fun newInstance(type: Int, message: String): InternalTransferResultDialog {
            return InternalTransferResultDialog().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("message", message)
                }
            }
        }
    }
}
