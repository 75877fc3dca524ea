/*
 * Reacts to call-notification intents routed by IntentRouter. For one of the four call actions, it
 * parses the intent into a call action and replaces the container's fragment with a CallFragment
 * built from it.
 */
package app.ui.calls

import android.content.Intent
import androidx.fragment.app.FragmentManager
import app.call3.CallFragment
import app.resources2.ResourceIds
import app.ui.IntentRouter
import calls.AudioDeviceMapper

class CallNotificationHandler(private val fragmentManager: FragmentManager) : IntentRouter.IntentObserver {

    override val actions = allowedActions
    override fun onIntent(intent: Intent) {
        val action = intent.action
        // Missing or unknown actions are ignored here, even though actions already advertises the
        // accepted set.
        if (action == null || !allowedActions.contains(action)) return
        // An intent that doesn't parse leaves the fragments unchanged.
        val callAction = AudioDeviceMapper.parseIncomingCall(intent) ?: return
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(ResourceIds.container, CallFragment.newInstance(callAction))
        // commit() schedules the replacement instead of running it immediately.
        transaction.commit()
    }

    companion object {
        private val allowedActions: Set<String> = setOf(
            *arrayOf(
                "com.lanrevex.calls.ACTION_INCOMING_CALL_NOTIFICATION",
                "com.lanrevex.calls.ACTION_ONGOING_CALL_NOTIFICATION",
                "com.lanrevex.calls.ACTION_ACCEPT_CALL",
                "com.lanrevex.calls.ACTION_HANGUP_CALL"
            )
        )
    }
}
