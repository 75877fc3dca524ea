package testsupport

import android.content.Context
import com.getkeepsafe.relinker.MissingLibraryException
import com.twilio.voice.MessageListener
import com.twilio.voice.Voice
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The Twilio Voice SDK's native library is built for devices only, so on the host every push
 * would reach it and fail as a voice message. A push without Twilio's message type is not the
 * SDK's, as on a device; a Twilio one still fails for the missing library. Named in
 * robolectric.properties.
 */
@Implements(Voice::class)
class ShadowVoice {
    companion object {
        @JvmStatic
        @Implementation
        fun handleMessage(context: Context, data: Map<String, String>, listener: MessageListener): Boolean {
            if (!data.containsKey("twi_message_type")) return false
            throw MissingLibraryException("twilio_voice_android_so", emptyArray(), emptyArray())
        }
    }
}
