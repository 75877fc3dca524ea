/*
 * State of a deposit notification banner; showNotificationOnce calls showNotification only while
 * dismissed is false, then sets it, so later calls do nothing until dismissed is reset.
 */
package app.deposit6

import com.lanrevex.model.DepositNotification
import kotlinx.coroutines.flow.StateFlow

interface NotificationDelegate {
    val shouldShowNotification: Boolean
    val isVisible: StateFlow<Boolean>
    val notifications: List<DepositNotification>
    val titleResId: Int?
    val titleIconResId: Int?
    val buttonTextResId: Int?
    var dismissed: Boolean

    fun hideIfEmpty()
    fun showNotificationOnce() {
        if (!dismissed) {
            showNotification()
            dismissed = true
        }
    }

    fun showNotification()
}
