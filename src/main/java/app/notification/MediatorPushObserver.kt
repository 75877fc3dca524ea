/*
 * Delegates to the voice call handler: a new token only starts its service, and the handler
 * decides whether a message counts as handled.
 */
package app.notification

import app.voicecall.VoiceCallHandler
import com.google.firebase.messaging.RemoteMessage

class MediatorPushObserver(
    private val mediator: VoiceCallHandler,
) : PushObserver {

    override fun onNewToken(token: String) {
        mediator.startService()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean =
        mediator.handleVoiceMessage(remoteMessage.data)
}
