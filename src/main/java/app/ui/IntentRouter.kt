package app.ui

import android.content.Intent

class IntentRouter {

    private val observers = mutableMapOf<String, IntentObserver>()

    fun register(observer: IntentObserver): IntentRouter {
        // Each action maps to one observer; registering another observer for the same action
        // replaces the earlier one.
        observer.actions.forEach { observers[it] = observer }
        return this
    }

    fun unregister(observer: IntentObserver): IntentRouter {
        // Removes these actions even if a later observer now owns them.
        observers.keys.removeAll(observer.actions)
        return this
    }

    fun dispatch(intent: Intent?) {
        intent ?: return
        // Intents with a null or unregistered action are dropped.
        observers[intent.action]?.onIntent(intent)
    }

    interface IntentObserver {
        val actions: Set<String>
        fun onIntent(intent: Intent)
    }
}
