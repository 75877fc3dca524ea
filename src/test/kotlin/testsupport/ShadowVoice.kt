package testsupport

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.twilio.voice.Call
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.MessageListener
import com.twilio.voice.RegistrationListener
import com.twilio.voice.UnregistrationListener
import com.twilio.voice.Voice
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stand-in for the device-only part of the Twilio Voice SDK (its native library, which the host
 * can't load): the voice service and the call's audio are not rebuilt. A push of Twilio's message
 * type becomes the call invite (or its cancellation) that the SDK's own classes read from the
 * push's data, handed to the listener; a push without that type is not the SDK's, as on a device.
 * Registering the device with the voice service does nothing. Named in robolectric.properties.
 */
@Implements(Voice::class)
class ShadowVoice {
    companion object {
        @JvmStatic
        @Implementation
        fun handleMessage(context: Context, data: Map<String, String>, listener: MessageListener): Boolean {
            when (data["twi_message_type"]) {
                "twilio.voice.call" -> listener.onCallInvite(fromPush(CallInvite::class.java, data))
                "twilio.voice.cancel" -> listener.onCancelledCallInvite(fromPush(CancelledCallInvite::class.java, data), null)
                else -> return false
            }
            return true
        }

        @JvmStatic
        @Implementation
        fun register(accessToken: String, channel: Voice.RegistrationChannel, fcmToken: String, listener: RegistrationListener) {
        }

        @JvmStatic
        @Implementation
        fun unregister(accessToken: String, channel: Voice.RegistrationChannel, fcmToken: String, listener: UnregistrationListener) {
        }

        /** The SDK's own reading of a push's data (its package-private factory). */
        private fun <T> fromPush(type: Class<T>, data: Map<String, String>): T =
            type.cast(type.getDeclaredMethod("create", Map::class.java).apply { isAccessible = true }.invoke(null, data))
    }
}

/** An accepted invite connects at once (on the main looper, as the SDK calls back); a rejected one just ends. */
@Implements(CallInvite::class)
class ShadowCallInvite {
    @RealObject
    lateinit var invite: CallInvite

    @Implementation
    fun accept(context: Context, listener: Call.Listener): Call {
        val call = Call::class.java.getDeclaredConstructor(Context::class.java, CallInvite::class.java, Call.Listener::class.java)
            .apply { isAccessible = true }.newInstance(context.applicationContext, invite, listener)
        Handler(Looper.getMainLooper()).post { listener.onConnected(call) }
        return call
    }

    @Implementation
    fun reject(context: Context) {
    }
}

/** A call of an accepted invite: its sid, mute, and a hang-up that disconnects it. */
@Implements(Call::class)
class ShadowCall {
    @RealObject
    lateinit var call: Call
    private lateinit var listener: Call.Listener
    private var callSid: String? = null
    private var muted = false

    @Implementation
    fun __constructor__(context: Context, invite: CallInvite, listener: Call.Listener) {
        this.listener = listener
        callSid = invite.callSid
    }

    @Implementation
    fun getSid(): String? = callSid

    @Implementation
    fun isMuted(): Boolean = muted

    @Implementation
    fun mute(mute: Boolean) {
        muted = mute
    }

    @Implementation
    fun disconnect() {
        Handler(Looper.getMainLooper()).post { listener.onDisconnected(call, null) }
    }
}
