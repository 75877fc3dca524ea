/*
 * Turns Twilio Voice push messages into service commands. A call invite or a cancelled invite is
 * logged, packed into an intent under fixed extra keys, and CallNotificationService is started
 * with either an incoming-call action or a cancel action. Both callbacks return early unless the
 * incoming-calls remote flag was enabled when the handler was constructed. The flag provider comes
 * from Koin and is first resolved by that construction-time read.
 */
package voicecall

import android.content.Context
import android.content.Intent
import android.util.Log
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.modules.call.domain.services.CallNotificationService
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.MessageListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import feature.flags.FeatureFlagProvider2

class IncomingCallHandler(private val appContext: Context) : MessageListener, KoinComponent {

    private val featureFlagsLazy: Lazy<FeatureFlagProvider2> = inject()

    private fun getFeatureFlags() = featureFlagsLazy.value

    /**
     * Evaluated once during construction, which forces the lazy injection; a later change of the
     * flag does not affect an existing instance.
     */
    private val incomingCallsEnabled =
        getFeatureFlags().isFeatureFlagEnabled(RemoteConfigFlag.INCOMING_CALLS_AVAILABLE)

    override fun onCallInvite(callInvite: CallInvite) {
        if (!incomingCallsEnabled) return
        val callSid = callInvite.callSid
        Log.d(TAG, "Call invite from: ${callInvite.from}, sid: $callSid")
        // The current epoch milliseconds converted with toInt keep only the low 32 bits, so the id
        // can be negative.
        val notificationId = System.currentTimeMillis().toInt()
        val intent = Intent(appContext, CallNotificationService::class.java).apply {
            action = "com.lanrevex.calls.ACTION_INCOMING_CALL"
            putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId)
            putExtra("INCOMING_CALL_INVITE", callInvite)
        }
        appContext.startService(intent)
    }

    override fun onCancelledCallInvite(cancelledCallInvite: CancelledCallInvite, callException: CallException?) {
        if (!incomingCallsEnabled) return
        // A non-null exception is logged at error level, but the cancel intent is sent in both
        // cases.
        if (callException != null) {
            Log.e(TAG, "Call canceled from: ${cancelledCallInvite.from} with error", callException)
        } else {
            Log.d(TAG, "Call canceled from: ${cancelledCallInvite.from}")
        }
        val intent = Intent(appContext, CallNotificationService::class.java).apply {
            action = "com.lanrevex.calls.ACTION_CANCEL_CALL"
            putExtra("CANCELLED_CALL_INVITE", cancelledCallInvite)
        }
        appContext.startService(intent)
    }

    companion object {
        private val TAG: String = IncomingCallHandler::class.java.simpleName
    }
}
