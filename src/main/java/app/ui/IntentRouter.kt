/*
 * Routes each intent by its action string to at most one observer per action. Registering a later
 * observer for the same action replaces the earlier one.
 */
package app.ui

import android.content.Intent

class IntentRouter {

    private val observers = mutableMapOf<String, IntentObserver>()

    fun register(observer: IntentObserver): IntentRouter {
        observer.actions.forEach { observers[it] = observer }
        return this
    }

    fun unregister(observer: IntentObserver): IntentRouter {
        // Removes only the actions this observer still owns.
        observers.entries.removeAll { it.key in observer.actions && it.value == observer }
        return this
    }

    fun dispatch(intent: Intent?) {
        intent ?: return
        // Intents with a null or unregistered action are ignored.
        observers[intent.action]?.onIntent(intent)
    }

    interface IntentObserver {
        val actions: Set<String>
        fun onIntent(intent: Intent)
    }
}
