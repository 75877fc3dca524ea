/*
 * Links a collapsed header row and a deposit notification list so that tapping toggles between
 * them. bind takes both views from a DepositBinding and hands them to setup. setup fills the list,
 * copies the header text into both views and shows the collapsed row. It then installs two
 * listeners: tapping the row hides it and reveals the list, and confirming in the list reverses
 * this.
 */
package deposit.notification

import android.view.View
import app.ui.binding.DepositBinding
import app.ui.binding.TextLayoutBinding
import com.lanrevex.model.DepositNotification
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView

object DepositNotificationBinder {
    fun bind(binding: DepositBinding, notifications: List<DepositNotification>, headerText: String?) {
        with(binding) {
            setup(depositNotificationsView, depositNotificationButton, notifications, headerText)
        }
    }

    private fun expandOnClick(
        collapsedView: TextLayoutBinding,
        depositNotificationView: DepositNotificationView,
        view: View
    ) {
        collapsedView.root.setVisibility(View.GONE)
        depositNotificationView.setVisibility(View.VISIBLE)
    }

    fun setup(
        depositNotificationView: DepositNotificationView,
        collapsedView: TextLayoutBinding,
        notifications: List<DepositNotification>,
        headerText: String?
    ) {
        depositNotificationView.setDepositNotifications(notifications)
        // A null header leaves the list's header untouched, while the collapsed row still receives
        // null.
        headerText?.let(depositNotificationView::setHeaderText)
        collapsedView.contentText.setText(headerText)
        collapsedView.root.setVisibility(View.VISIBLE)
        collapsedView.root.setOnClickListener { expandOnClick(collapsedView, depositNotificationView, it) }
        // Confirming collapses the notification list back to the header button
        depositNotificationView.setOnConfirmClickListener {
            collapsedView.root.setVisibility(View.VISIBLE)
            depositNotificationView.setVisibility(View.GONE)
        }
    }
}
