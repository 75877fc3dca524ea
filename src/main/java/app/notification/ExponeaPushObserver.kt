/*
 * Hands push traffic to the Exponea SDK: a new token initializes the tracker, registers the token
 * and re-identifies the customer from the cached profile, while a message is passed to Exponea
 * only when the SDK recognizes its data as its own.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import app.di.DataManager
import app.platform.NotificationDeeplinkHandler
import com.exponea.sdk.Exponea
import com.google.firebase.messaging.RemoteMessage
import com.lanrevex.domain.auth.model.UserProfile
import app.util2.ExponeaTracker

class ExponeaPushObserver(
    context: android.content.Context,
    private val applicationContext: android.content.Context,
    private val platformNotificationManager: NotificationDeeplinkHandler,
    private val dataManager: DataManager,
) : PushObserver {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun onNewToken(token: String) {
        ExponeaTracker.initialize(applicationContext)
        Exponea.handleNewToken(applicationContext, token)
        val profile: UserProfile? = dataManager.getCachedUserProfile()
        // The cached profile may be absent, so the email passed on can be null, and isLogged is
        // left null rather than set.
        ExponeaTracker.identifyCustomer(profile?.email, isLogged = null)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean =
        if (Exponea.isExponeaPushNotification(remoteMessage.data)) {
            Exponea.handleRemoteMessage(
                applicationContext,
                remoteMessage.data,
                notificationManager,
                platformNotificationManager.handleNotification(remoteMessage.data)
            )
            true
        } else {
            false
        }
}
