/*
 * Shows a list of deposit notifications in an AlertDialog and reports on close whether the user
 * confirmed. create stores the notifications and an optional header in the arguments, and
 * onCreateDialog reads them back into the view. Confirming sets the confirmed flag, dismisses, and
 * runs the one-shot callback. onDismiss clears that callback, sends DepositNotificationClosedEvent
 * with the flag, resets the flag and runs onDismissAction. The dialog dismisses itself on pause.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.analytics.AnalyticsListener
import app.analytics.events.DepositNotificationClosedEvent
import app.base.BaseDialog
import app.ui.binding.DepositNotificationBinding
import com.lanrevex.model.DepositNotification
import org.koin.android.ext.android.inject

class NotificationDialog : BaseDialog() {

    private val viewModel: AnalyticsListener by inject()

    /**
     * Runs only after a confirm click, and onDismiss clears it, so it fires at most once per
     * dismissal.
     */
    private var onDismissCallback: (() -> Unit)? = null
    private lateinit var notificationBinding: DepositNotificationBinding
    private var confirmed: Boolean = false
    /**
     * Unlike onDismissCallback, this runs on every dismissal, whether the user confirmed or not.
     */
    var onDismissAction: () -> Unit = {}

    private val binding: DepositNotificationBinding
        get() = super.getBinding() as DepositNotificationBinding

    fun setOnDismissCallback(listener: () -> Unit) {
        onDismissCallback = listener
    }

    companion object {
        fun create(
            notifications: List<DepositNotification>,
            headerText: String? = null
        ) = NotificationDialog().apply {
            arguments = bundleOf(
                "extra_notifications" to notifications,
                "extra_notification_header" to headerText
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(DepositNotificationBinding.inflate(layoutInflater))
        // notificationBinding and binding wrap the same root view, so both reach the same
        // notification widget.
        notificationBinding = DepositNotificationBinding.bind(binding.root)

        // This is null when there are no arguments or the key is missing, and it is passed on
        // unchanged.
        val notifications =
            arguments?.getParcelableArrayList<DepositNotification>("extra_notifications")
        notificationBinding.notification.setDepositNotifications(notifications)

        arguments?.getString("extra_notification_header")?.let {
            binding.notification.setHeaderText(it)
        }

        binding.notification.setOnConfirmClickListener {
            confirmed = true
            // The callback is read into a local first because dismiss() can run onDismiss, which
            // nulls the field.
            val callback = onDismissCallback
            dismiss()
            callback?.invoke()
        }

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback = null

        viewModel.onEvent(DepositNotificationClosedEvent(confirmed))
        // Resetting the flag makes a later show of the same instance start unconfirmed.
        confirmed = false

        onDismissAction()

        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onResume() {
        super.onResume()

        // A transparent window background leaves only the layout's own background visible around
        // the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
