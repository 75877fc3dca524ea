/*
 * Registers and unregisters this device for incoming voice calls with Twilio Voice over the FCM
 * channel. `subscribe` first checks the stored user token and a feature flag. It then uses the
 * cached calls access token if it has not expired, or else fetches a new one from
 * `CallStatusSource` on an IO coroutine, caches it and registers. Registering and unregistering
 * both wait for the current FCM device token before calling `Voice`, and both share one listener
 * instance.
 */
package calls

import android.util.Log
import app.call.CallStatusSource
import com.google.firebase.messaging.FirebaseMessaging
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.twilio.voice.Voice
import feature.flags.FeatureFlagProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.UserPreferences
import voicecall.FcmRegistrationListener

class IncomingCallSubscriber(
    private val callRepository: CallStatusSource,
    featureFlagManager: FeatureFlagProvider2,
) {

    companion object {
        private val TAG = IncomingCallSubscriber::class.java.simpleName
    }

    private var registrationListener: FcmRegistrationListener = FcmRegistrationListener()

    /**
     * The flag is read once, at construction, so a later remote change takes effect only for a new
     * instance.
     */
    private val incomingCallsEnabled: Boolean = featureFlagManager.isFeatureFlagEnabled(RemoteConfigFlag.INCOMING_CALLS_AVAILABLE)

    private fun registerToken(token: String) {
        // The argument is the calls access token and `newToken` is the FCM device token; nothing
        // is sent if fetching the FCM token fails.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
            Voice.register(
                token,
                Voice.RegistrationChannel.FCM,
                newToken,
                registrationListener
            )
        }
    }

    fun subscribe() {
        // Exits silently when the stored user token is empty or the incoming-calls flag is off.
        if (UserPreferences.getToken().isEmpty() || !incomingCallsEnabled) {
            return
        }

        val accessToken = UserPreferences.callsAccessToken
        if (accessToken != null && !accessToken.isExpired) {
            registerToken(accessToken.token)
        } else {
            // A fresh scope is created on each call and is never cancelled here, so repeated calls
            // can overlap fetches.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { callRepository.getStatus() }
                    .onSuccess { newToken ->
                        UserPreferences.callsAccessToken = newToken
                        // The fetched value is cached even when it is null, which clears any older
                        // token, but registration happens only for a non-null token.
                        newToken?.token?.let { token ->
                            registerToken(token)
                        }
                    }
                    .onFailure { t ->
                        Log.e(TAG, "Cannot get new accessToken", t)
                    }
            }
        }
    }

    fun unsubscribe() {
        if (!incomingCallsEnabled) {
            return
        }
        // With nothing cached there is nothing to unregister, so the call returns.
        val accessToken = UserPreferences.callsAccessToken ?: return
        FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
            Voice.unregister(accessToken.token, Voice.RegistrationChannel.FCM, newToken, registrationListener)
            // The cached token is cleared only after the FCM token arrives, so it stays stored if
            // that lookup fails.
            UserPreferences.callsAccessToken = null
        }
    }
}
