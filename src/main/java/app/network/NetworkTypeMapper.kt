/*
 * Turns a TelephonyManager network type constant into a cellular generation label from "2G" to
 * "5G". Any value not listed, including NETWORK_TYPE_UNKNOWN, yields "CELLULAR_UNKNOWN".
 * NetworkUtils.getNetworkTypeName calls it only after it has found a cellular transport.
 */
package app.network

import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS

/**
 * Holds no state; each call is a plain lookup on the integer constant.
 */
internal object NetworkTypeMapper {
    // maps a TelephonyManager network type to its cellular generation
    fun mapGeneration(type: Int): String =
        when (type) {
            // The 2G group covers the GSM family (GPRS, EDGE, GSM) along with CDMA, 1xRTT and
            // iDEN.
            NETWORK_TYPE_GPRS ->
                "2G"

            NETWORK_TYPE_EDGE ->
                "2G"

            NETWORK_TYPE_CDMA ->
                "2G"

            NETWORK_TYPE_IDEN ->
                "2G"

            NETWORK_TYPE_1xRTT ->
                "2G"

            NETWORK_TYPE_GSM ->
                "2G"

            // The 3G group mixes the UMTS family (the HSPA variants and TD-SCDMA) with CDMA's
            // EV-DO revisions and eHRPD.
            NETWORK_TYPE_UMTS ->
                "3G"

            NETWORK_TYPE_EVDO_0 ->
                "3G"

            NETWORK_TYPE_EVDO_A ->
                "3G"

            NETWORK_TYPE_EVDO_B ->
                "3G"

            NETWORK_TYPE_HSDPA ->
                "3G"

            NETWORK_TYPE_HSUPA ->
                "3G"

            NETWORK_TYPE_HSPA ->
                "3G"

            NETWORK_TYPE_EHRPD ->
                "3G"

            NETWORK_TYPE_HSPAP ->
                "3G"

            NETWORK_TYPE_TD_SCDMA ->
                "3G"

            NETWORK_TYPE_LTE ->
                "4G"

            // IWLAN, cellular service carried over Wi-Fi, is grouped with LTE as "4G".
            NETWORK_TYPE_IWLAN -> "4G"

            // Only a type reported as NR maps to "5G"; every other listed type maps to an older
            // generation.
            NETWORK_TYPE_NR ->
                "5G"

            else -> "CELLULAR_UNKNOWN"
        }
}
