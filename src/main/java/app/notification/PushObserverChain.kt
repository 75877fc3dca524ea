/*
 * Fans push events out to an optional primary observer, an ordered list of observers without
 * duplicates, and a fallback that gets a message only when no listed observer claims it.
 */
package app.notification

import com.google.firebase.messaging.RemoteMessage

class PushObserverChain {
    private val observers: MutableList<PushObserver> = mutableListOf()
    private var primary: PushObserver? = null
    private var fallback: PushObserver? = null

    fun addObserver(observer: PushObserver): PushObserverChain = apply {
        // Duplicates are checked by identity, so an equal but distinct instance is still added.
        if (observers.none { it === observer }) {
            observers.add(observer)
        }
    }

    fun setFallback(observer: PushObserver): PushObserverChain = apply {
        fallback = observer
    }

    fun setPrimary(observer: PushObserver?): PushObserverChain = apply {
        primary = observer
    }

    fun dispatchMessageReceived(remoteMessage: RemoteMessage) {
        // The primary observer's result does not count as handling the message
        primary?.onMessageReceived(remoteMessage)

        // any stops at the first observer that returns true, so observers after it never see the
        // message.
        val handled = observers.any { observer ->
            observer.onMessageReceived(remoteMessage)
        }

        if (!handled) {
            fallback?.onMessageReceived(remoteMessage)
        }
    }

    fun dispatchNewToken(token: String) {
        // Unlike messages, tokens reach the primary, every listed observer and the fallback.
        primary?.onNewToken(token)

        observers.forEach { observer ->
            observer.onNewToken(token)
        }

        fallback?.onNewToken(token)
    }
}
