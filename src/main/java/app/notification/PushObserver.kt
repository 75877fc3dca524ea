/*
 * Contract for push receivers; onMessageReceived returns whether the message was handled.
 */
package app.notification

import com.google.firebase.messaging.RemoteMessage

interface PushObserver {
    fun onNewToken(token: String)

    fun onMessageReceived(remoteMessage: RemoteMessage): Boolean
}
