/*
 * Callback contract for a voice call's lifecycle: connected, disconnected with an optional error,
 * or failed to connect with a required error.
 */
package voicecall

import com.twilio.voice.Call
import com.twilio.voice.CallException

interface CallListener {
    fun onConnected(call: Call)
    fun onDisconnected(call: Call, error: CallException?)
    fun onConnectFailure(call: Call, error: CallException)
}
