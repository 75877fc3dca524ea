/*
 * Drives one voice call from invite to teardown: answering or dismissing an invite, routing audio
 * through AudioSwitch, holding a wake lock while the earpiece is used, and cleaning up at the end.
 * Twilio reports connection changes to callListener, which runs handleConnected or handleHangUp
 * first and then forwards the event to the optional CallListener. activeCall, wakeLock and
 * hangUpJob are shared by these paths; each teardown schedules a delayed job that answer cancels
 * when a new call comes in first.
 */
package calls

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log
import analytics.Analytics
import app.call2.SoundEffectPlayer
import app.call2.WakeLockManager
import app.util2.vibrateShort
import com.lanrevex.modules.call.domain.services.CallNotificationService
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import voicecall.CallListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CallInviteManager(private val context: Context) {

    val audioSwitch = AudioSwitch(context, loggingEnabled = false)

    private val notifier = SoundEffectPlayer(context)

    /**
     * Lazy, so the WakeLockManager is built only on the first release or acquire.
     */
    private val stateHelper by lazy { WakeLockManager(context) }

    private var listener: CallListener? = null

    var activeCall: Call? = null

    /**
     * Ringing, reconnecting, reconnected and quality-warning events are ignored and never reach
     * the outer listener.
     */
    private val callListener = object : Call.Listener {
        override fun onRinging(call: Call) {}

        override fun onConnected(call: Call) {
            Log.d(TAG, "Call connected, sid: ${call.sid}")
            handleConnected(call)
            listener?.onConnected(call)
        }

        // Internal cleanup runs before forwarding, so the outer listener already sees activeCall
        // as null.
        override fun onConnectFailure(call: Call, error: CallException) {
            Log.e(TAG, "Call connect error, sid: ${call.sid}", error)
            handleHangUp()
            listener?.onConnectFailure(call, error)
        }

        override fun onReconnecting(call: Call, callException: CallException) {}

        override fun onReconnected(call: Call) {}

        override fun onDisconnected(call: Call, error: CallException?) {
            error?.let { Log.e(TAG, "Call disconnected error, sid: ${call.sid}", error) } ?: run {
                Log.d(TAG, "Call disconnected, sid: ${call.sid}")
            }
            handleHangUp()
            listener?.onDisconnected(call, error)
        }

        override fun onCallQualityWarningsChanged(
            call: Call,
            currentWarnings: Set<Call.CallQualityWarning>,
            previousWarnings: Set<Call.CallQualityWarning>,
        ) {
        }
    }

    var wakeLock: PowerManager.WakeLock? = null
    private var hangUpJob: Job? = null
    val isMuted get() = activeCall?.isMuted ?: false
    val hasActiveCall get() = activeCall != null

    /**
     * The invite is accepted before audio routing starts. Passing null to selectAudioDevice lets
     * AudioSwitch pick a device and releases any held wake lock. The loop keeps playing until
     * handleConnected or handleHangUp stops it.
     */
    fun answer(callInvite: CallInvite) {
        callInvite.accept(context, callListener)
        // Cancelling here stops a pending job from an earlier hang-up from deactivating
        // AudioSwitch in the middle of this call.
        hangUpJob?.cancel()
        audioSwitch.activate()
        selectAudioDevice(null)
        notifier.startLoop()

        val params = AudioDeviceMapper.buildCallParams(context, callInvite)
        Analytics.logEvent2("call_answer_button_clicked", params)
    }

    fun dismiss(callInvite: CallInvite) {
        callInvite.reject(context)
        val params = AudioDeviceMapper.buildCallParams(context, callInvite)
        Analytics.logEvent2("call_reject_button_clicked", params)
    }

    fun hangUp() {
        // With no connected call, for instance before onConnected, the local cleanup runs
        // directly; otherwise it arrives through onDisconnected.
        activeCall?.disconnect() ?: handleHangUp()
    }

    /**
     * The held lock is always released first and a new one taken only for the earpiece, so
     * switching from earpiece to speaker drops it and re-selecting the earpiece swaps it for a
     * fresh one.
     */
    fun selectAudioDevice(audioDevice: AudioDevice?) {
        audioSwitch.selectDevice(audioDevice)
        wakeLock?.let { stateHelper.releaseWakeLock(it) }
        wakeLock = null
        if (audioDevice is AudioDevice.Earpiece) {
            wakeLock = stateHelper.acquireIncomingCallWakeLock()
        }
    }

    fun updateMuted(isMute: Boolean) {
        activeCall?.mute(isMute)
    }

    fun setListener(listener: CallListener) {
        this.listener = listener
    }

    private fun handleHangUp() {
        activeCall = null
        context.vibrateShort()
        notifier.stopLoop()
        wakeLock?.let { stateHelper.releaseWakeLock(it) }
        wakeLock = null
        selectAudioDevice(null)
        context.stopService(Intent(context, CallNotificationService::class.java))
        hangUpJob?.cancel()
        // Example: a hang-up at 0 s plays the click at 0.5 s and deactivates and stops AudioSwitch
        // at 20.5 s, unless another hang-up or an answer cancels the job first.
        hangUpJob = CoroutineScope(Dispatchers.Default).launch {
            delay(500L)
            notifier.playClick()
            delay(20_000L)
            audioSwitch.deactivate()
            audioSwitch.stop()
        }
    }

    private fun handleConnected(call: Call) {
        activeCall = call
        context.vibrateShort()
        notifier.stopLoop()

        // When AudioSwitch has settled on the earpiece, including by its own choice after
        // selectAudioDevice(null) took no lock, a lock is taken now, replacing any one held.
        if (audioSwitch.selectedAudioDevice is AudioDevice.Earpiece) {
            wakeLock?.let { stateHelper.releaseWakeLock(it) }
            wakeLock = stateHelper.acquireIncomingCallWakeLock()
        }
    }

    companion object {
        private val TAG = CallInviteManager::class.java.simpleName
    }
}
