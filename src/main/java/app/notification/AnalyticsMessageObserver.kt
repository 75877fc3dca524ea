package app.notification

import analytics.Analytics
import com.google.firebase.messaging.RemoteMessage
import com.lanrevex.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class AnalyticsMessageObserver(
    private val remoteInitFlow: MutableSharedFlow<Boolean>,
) : PushObserver, KoinComponent {

    override fun onNewToken(token: String) = Unit

    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        // Nothing is tracked when the message has no id.
        val pushId = remoteMessage.messageId ?: return false
        if (App.finalLoadingState.value) {
            trackPushReceived(pushId)
        } else {
            // Otherwise tracking waits on remoteInitFlow and runs once, on the first false value it emits.
            CoroutineScope(Dispatchers.Default).launch {
                remoteInitFlow.first { !it }
                trackPushReceived(pushId)
            }
        }
        // Always false, so later observers and the fallback still get the message.
        return false
    }

    private fun trackPushReceived(pushId: String) {
        Analytics.trackEvent(
            name = "push_received",
            params = mapOf("push_id" to pushId),
        )
    }
}
