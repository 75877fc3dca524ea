/*
 * Holds a deposit notification's list and resource ids, with a visibility state that
 * showNotification and hideIfEmpty switch on and off.
 */
package app.deposit6

import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.util.createMutableState
import com.lanrevex.model.DepositNotification

class NotificationState(
    shouldShowNotification: Boolean,
    override val notifications: List<DepositNotification>,
    override val titleResId: Int? = ResourceIds2.deposit_notification_info_label,
    override val titleIconResId: Int? = StringIds.depositIcon,
    override val buttonTextResId: Int? = ResourceIds2.cancel
) : NotificationDelegate {

    /**
     * An empty list disables the notification even when the caller asked for it; show and hide
     * then leave visibility untouched.
     */
    override val shouldShowNotification: Boolean =
        shouldShowNotification && notifications.isNotEmpty()

    override var dismissed: Boolean = false
        set(value) {
            field = value
        }

    private val visibleState = createMutableState(false)
    override val isVisible = visibleState

    override fun hideIfEmpty() {
        // Checks only whether the notification is enabled, not the list contents.
        if (shouldShowNotification) visibleState.value = false
    }

    override fun showNotification() {
        if (shouldShowNotification) visibleState.value = true
    }
}
