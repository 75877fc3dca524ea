/*
 * Receives Twilio Voice results for registering and unregistering the device's FCM token and logs
 * each one. It clears the stored calls access token after a successful unregistration, or when a
 * registration or unregistration error carries code 20104. A single onError serves both listener
 * kinds.
 */
package voicecall

import android.util.Log
import com.twilio.voice.RegistrationException
import com.twilio.voice.RegistrationListener
import com.twilio.voice.UnregistrationListener
import app.prefs.UserPreferences

class FcmRegistrationListener : RegistrationListener, UnregistrationListener {

    override fun onRegistered(accessToken: String, fcmToken: String) {
        Log.d(logTag, "Successfully registered FCM into Twilio")
    }

    override fun onError(error: RegistrationException, accessToken: String, fcmToken: String) {
        Log.w(logTag, "Error on (un)registration FCM into Twilio", error)
        // Only code 20104 clears the saved token; any other code is only logged.
        when (error.errorCode) {
            20104 -> UserPreferences.setCallsAccessToken(null)
        }
    }

    override fun onUnregistered(accessToken: String, fcmToken: String) {
        UserPreferences.setCallsAccessToken(null)
        Log.d(logTag, "Successfully unregistered FCM from Twilio")
    }

    companion object {
        private val logTag = FcmRegistrationListener::class.java.simpleName
    }

}
