/*
 * Receives Firebase Cloud Messaging callbacks and forwards each incoming message and each new
 * registration token to the injected PushObserverChain. It logs only the sender, and for a token
 * only the fact that one arrived.
 */
package com.lanrevex.services

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject
import app.notification.PushObserverChain

class FirebaseMessageService : FirebaseMessagingService() {

    val messageHandler: PushObserverChain by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")
        messageHandler.dispatchMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "New token received")
        messageHandler.dispatchNewToken(token)
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
