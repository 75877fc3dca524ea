/*
 * Routes push traffic to Intercom: each new token is sent to Intercom, and a message is passed on
 * and reported as handled only when the Intercom client recognizes its data.
 */
package app.notification

import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomPushObserver(
    private val application: android.app.Application,
    private val intercomPushClient: IntercomPushClient,
) : PushObserver {

    override fun onNewToken(token: String) {
        intercomPushClient.sendTokenToIntercom(application, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.data
        return if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(application, data)
            true
        } else {
            false
        }
    }
}
