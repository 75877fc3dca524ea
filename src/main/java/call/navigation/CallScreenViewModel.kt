/*
 * Drives a call screen. It mirrors the call manager's audio devices, mute flag and call status
 * into read-only state flows, and turns user taps and call callbacks into one-shot events for the
 * UI to collect. Construction registers a call listener and starts the audio switch, whose
 * callback keeps the selected and available devices current. User actions call the call manager or
 * emit events, and most of them log analytics tagged with the invite's call SID.
 */
package call.navigation

import app.call.AudioDevice2
import app.call.CallState
import app.call.IncomingCallDetails
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createEmptyStateFlow
import app.util.createMutableState
import app.util.createSingleEventChannel
import analytics.Analytics
import calls.AudioDeviceMapper
import calls.CallInviteManager
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject
import voicecall.CallListener

/**
 * The invite is nullable. When it is absent, reject and accept skip the manager call, and the
 * logged call_sid becomes the text "null" because toString is called on a null receiver.
 */
class CallScreenViewModel(
    val action: String,
    val callDetails: IncomingCallDetails,
    private val callInvite: CallInvite?
) : BaseScreen() {

    /**
     * The property initializers below read this injected manager, so it is first resolved during
     * construction.
     */
    val callManager by inject<CallInviteManager>()

    private val selectedDeviceState: MutableStateFlow<AudioDevice2> =
        createMutableState(AudioDeviceMapper.toAudioDeviceType(callManager.audioSwitch.selectedAudioDevice))
    val selectedDevice: StateFlow<AudioDevice2> = selectedDeviceState.asImmutableState()

    private val availableDevicesState: MutableStateFlow<ImmutableMap<AudioDevice2, String>> =
        createMutableState(AudioDeviceMapper.mapAudioDevices(callManager.audioSwitch.availableAudioDevices))
    val availableDevices: StateFlow<ImmutableMap<AudioDevice2, String>> = availableDevicesState.asImmutableState()

    private val mutedState: MutableStateFlow<Boolean> = createMutableState(callManager.isMuted)
    val muted: StateFlow<Boolean> = mutedState.asImmutableState()

    private val warningVisibleState: MutableStateFlow<Boolean> = createMutableState(false)
    val warningVisible: StateFlow<Boolean> = warningVisibleState.asImmutableState()

    /**
     * Starts as ONGOING only if the manager already has an active call, so reopening the screen
     * mid-call shows the ongoing state; null means there is no call yet.
     */
    private val callStatusState: MutableStateFlow<CallState?> =
        createMutableState(if (callManager.hasActiveCall) CallState.ONGOING else null)
    val callStatus: StateFlow<CallState?> = callStatusState.asImmutableState()

    val navigationRoute: MutableStateFlow<String?> = createEmptyStateFlow()

    val reject: MutableSharedFlow<Unit> = createSingleEventChannel()

    val answer: MutableSharedFlow<Boolean> = createSingleEventChannel()

    val disconnected: MutableSharedFlow<Unit> = createSingleEventChannel()

    val collapse: MutableSharedFlow<Unit> = createSingleEventChannel()

    val backPressed: MutableSharedFlow<Unit> = createSingleEventChannel()

    /**
     * Moves the call status to ONGOING on connect and back to null on failure or disconnect;
     * CONNECTING and DISCONNECTING are set by acceptIncomingCall and endCall.
     */
    private val callListener: CallListener = object : CallListener {

        // Shows the warning and reports the failure to analytics
        private fun reportConnectionError(error: CallException) {
            warningVisibleState.value = true
            Analytics.logEvent(
                "call_connection_error",
                mapOf(
                    "code" to error.errorCode,
                    "message" to (error.message ?: ""),
                    "call_sid" to callInvite?.callSid.toString()
                )
            )
        }

        override fun onConnectFailure(call: Call, error: CallException) {
            callStatusState.value = null
            reportConnectionError(error)
        }

        override fun onConnected(call: Call) {
            callStatusState.value = CallState.ONGOING
        }

        // A disconnect with an error shows the warning instead of emitting disconnected;
        // hideWarning emits that event later, once the user dismisses the warning.
        override fun onDisconnected(call: Call, error: CallException?) {
            callStatusState.value = null
            if (error != null) {
                reportConnectionError(error)
            } else {
                launch { disconnected.emitUnit() }
            }
        }
    }

    /**
     * Runs after the property initializers above, because Kotlin runs initializers and init blocks
     * in declaration order, so the flows that the listener and the audio callback write to already
     * exist.
     */
    init {
        callManager.run {
            setListener(callListener)
            // Keeps the selected and available devices in sync with the audio switch
            audioSwitch.start { audioDevices, audioDevice ->
                selectedDeviceState.value = AudioDeviceMapper.toAudioDeviceType(audioDevice)
                availableDevicesState.value = AudioDeviceMapper.mapAudioDevices(audioDevices)
            }
        }
    }

    /**
     * Dismissing the warning finishes an errored call for the UI by emitting the same disconnected
     * event that a clean disconnect would.
     */
    fun hideWarning() {
        warningVisibleState.value = false
        launch { disconnected.emitUnit() }
    }

    fun onAnswerClick(needToNavigate: Boolean = false) {
        launch { answer.emit(needToNavigate) }
    }

    fun onBackPressed() {
        launch { backPressed.emitUnit() }
    }

    fun onChangeAudioDeviceClick() {
        launch { navigationRoute.emit(NavRoute.SheetSelectSoundDeviceRoute.route) }
        Analytics.logEvent(
            "call_audio_button_clicked",
            mapOf("call_sid" to callInvite?.callSid.toString())
        )
    }

    fun onCollapseClick() {
        launch { collapse.emitUnit() }
        Analytics.logEvent(
            "call_collapse_button_clicked",
            mapOf("call_sid" to callInvite?.callSid.toString())
        )
    }

    fun endCall() {
        // The status stays DISCONNECTING until the listener's onDisconnected resets it to null.
        callStatusState.value = CallState.DISCONNECTING
        callManager.hangUp()
    }

    /**
     * The new value is derived from the manager rather than from mutedState. For example, if the
     * manager reports false, updateMuted(true) is called and the state becomes true.
     */
    fun toggleMute() {
        val muted = !callManager.isMuted
        callManager.updateMuted(muted)
        mutedState.value = muted
        Analytics.logEvent(
            "call_mute_button_clicked",
            mapOf(
                "is_muted" to muted,
                "call_sid" to callInvite?.callSid.toString()
            )
        )
    }

    fun onRejectClick() {
        callInvite?.let {
            callManager.dismiss(callInvite = it)
        }
        launch { reject.emitUnit() }
    }

    /**
     * Picks the first available device whose mapped type equals the request. If none matches, find
     * returns null, and that null is passed on to selectAudioDevice.
     */
    fun selectAudioDevice(type: AudioDevice2) {
        val device = callManager.audioSwitch.availableAudioDevices.find {
            AudioDeviceMapper.toAudioDeviceType(it) == type
        }
        callManager.selectAudioDevice(device)
        Analytics.logEvent(
            "call_audio_device_selected",
            mapOf(
                "audio_device" to type.name.lowercase(),
                "call_sid" to callInvite?.callSid.toString()
            )
        )
    }

    /**
     * When needToNavigate is true, the ongoing route is also emitted so the screen switches after
     * answering.
     */
    fun acceptIncomingCall(needToNavigate: Boolean) {
        callStatusState.value = CallState.CONNECTING
        callInvite?.let { callManager.answer(it) }
        if (needToNavigate) {
            launch { navigationRoute.emit(NavRoute.OngoingRoute.route) }
        }
    }
}
