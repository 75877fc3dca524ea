/*
 * Gathers call helpers that keep no per-call state: it builds the analytics map for an incoming
 * call from live device readings, translates AudioSwitch devices into AudioDevice2 values, and
 * pulls a CallInvite and its notification id out of an Intent. buildCallParams queries idle state,
 * permissions, operator and network type on every use, so the map reflects that moment. The
 * permission list is the only stored value, fixed by SDK level when the object is first
 * initialised.
 */
package calls

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.Display
import app.call.AudioDevice2
import app.call.CallAction
import com.twilio.audioswitch.AudioDevice
import com.twilio.voice.CallInvite
import kotlinx.collections.immutable.toImmutableMap
import androidx.core.content.ContextCompat

object AudioDeviceMapper {

    /**
     * Values are read fresh on every call; network_type becomes an empty string when
     * getNetworkType finds no recognised connection, and is_permissions_granted is the inverse of
     * hasMissingPermissions.
     */
    fun buildCallParams(context: Context, callInvite: CallInvite): Map<String, Any> {
        return mapOf(
            "is_device_not_in_use" to isDeviceIdle(context),
            "is_permissions_granted" to !hasMissingPermissions(context),
            "network_operator" to getNetworkOperator(context),
            "network_type" to (getNetworkType(context) ?: ""),
            "call_sid" to callInvite.callSid
        )
    }

    /**
     * Null and any unmatched type both fall to EARPIECE, so an EARPIECE result does not prove an
     * earpiece is present.
     */
    fun toAudioDeviceType(audioDevice: AudioDevice?): AudioDevice2 {
        return when (audioDevice) {
            is AudioDevice.BluetoothHeadset -> AudioDevice2.BLUETOOTH_HEADSET
            is AudioDevice.Speakerphone -> AudioDevice2.SPEAKERPHONE
            is AudioDevice.WiredHeadset -> AudioDevice2.WIRED_HEADSET
            is AudioDevice.Earpiece -> AudioDevice2.EARPIECE
            else -> AudioDevice2.EARPIECE
        }
    }

    /**
     * Null when the intent carries no invite; a missing action becomes an empty string and a
     * missing notification id becomes 0.
     */
    fun parseIncomingCall(intent: Intent): CallAction? {
        val callInvite = getCallInvite(intent)
        return if (callInvite != null) {
            return CallAction(
                intent.action ?: "",
                callInvite,
                intent.getIntExtra(
                    "INCOMING_CALL_NOTIFICATION_ID",
                    0
                )
            )
        } else {
            null
        }
    }

    fun getCallInvite(intent: Intent): CallInvite? {
        // API 33 and above use the typed overload; either branch yields null when the extra is
        // absent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(
                "INCOMING_CALL_INVITE",
                CallInvite::class.java
            )
        else
            intent.getParcelableExtra("INCOMING_CALL_INVITE")
    }

    /**
     * Returns WiFi, 2G, 3G, 4G or null; null covers no active network, a disconnected one,
     * transports other than Wi-Fi and mobile, and any mobile subtype not listed, such as
     * NETWORK_TYPE_NR.
     */
    fun getNetworkType(context: Context): String? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return "WiFi"
            } else {
                if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_GSM ->
                            return "2G"

                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA ->
                            return "3G"

                        TelephonyManager.NETWORK_TYPE_LTE,
                        TelephonyManager.NETWORK_TYPE_IWLAN,
                        // LTE_CA, a value without a public SDK constant
                        19 ->
                            return "4G"
                    }
                }
            }
        }
        return null
    }

    private fun getNetworkOperator(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.networkOperatorName
    }

    /**
     * A display that is off or dozing counts as idle even if another is on; only when every
     * display is on does it fall back to the inverse of PowerManager.isInteractive.
     */
    fun isDeviceIdle(context: Context): Boolean {
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays: Array<Display> = dm.displays
        val idle = displays.any {
            it.state == Display.STATE_OFF || it.state == Display.STATE_DOZE || it.state == Display.STATE_DOZE_SUSPEND
        }
        if (idle) return true
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isInteractive = powerManager.isInteractive
        return !isInteractive
    }

    /**
     * SDK above R means API 31 or later, where BLUETOOTH_CONNECT is a runtime permission; on older
     * devices only RECORD_AUDIO is checked.
     */
    private val permissions: Array<String> =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }

    /**
     * Hands out the stored array itself, so a caller that changes it alters what
     * hasMissingPermissions checks.
     */
    fun getRequiredPermissions(): Array<String> = permissions

    fun hasMissingPermissions(context: Context): Boolean {
        return permissions.any { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_DENIED
        }
    }

    /**
     * associate keeps the last pair for a repeated key: two Bluetooth headsets both map to
     * BLUETOOTH_HEADSET and only the second one's name survives.
     */
    fun mapAudioDevices(audioDevices: List<AudioDevice>) =
        audioDevices.associate { AudioDeviceMapper.toAudioDeviceType(it) to it.name }.toImmutableMap()
}
