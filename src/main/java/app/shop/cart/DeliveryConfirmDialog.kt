package app.shop.cart

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogDeliveryConfirmBinding
import app.wrapper.WrapperFragment

/**
 * The listener is held by this instance only: it confirms the order its caller opened the dialog
 * for, so a dialog the system recreates (after a rotation or a restore) comes without it and is
 * dismissed.
 */
class DeliveryConfirmDialog(private val listener: ConfirmListener? = null) : BaseMvvmBottomSheet<WrapperFragment, DialogDeliveryConfirmBinding>(
        WrapperFragment::class, DialogDeliveryConfirmBinding::inflate
) {
    interface ConfirmListener {
        fun onConfirm()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as AppCompatDialog).apply {
            // A window feature must be requested before content is set, so it is done while the
            // dialog is created.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (listener == null) return dismiss()

        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.confirmButton.setOnClickListener(::onConfirmClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The listener runs before dismiss; cancel dismisses without calling it.
        listener?.onConfirm()
        dismiss()
    }
}
