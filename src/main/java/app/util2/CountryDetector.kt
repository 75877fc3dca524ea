/*
 * Picks a country code from the SIM, then the network unless the phone is CDMA, then the default
 * locale. Any exception is logged and falls through to the locale.
 */
package app.util2

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import java.util.Locale

object CountryDetector {

    fun detectCountryCode(context: Context): String {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

            // Пробуем получить страну из SIM-карты.
            val simCountryCode = telephonyManager?.simCountryIso?.lowercase(Locale.US)
            // Only a two-character code is accepted. Anything else goes on to the next source.
            if (!simCountryCode.isNullOrEmpty() && simCountryCode.length == 2) {
                return simCountryCode
            }

            // Код страны сети, но не для CDMA-устройств.
            if (telephonyManager?.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val networkCountryCode = telephonyManager?.networkCountryIso?.lowercase(Locale.US)
                if (!networkCountryCode.isNullOrEmpty() && networkCountryCode.length == 2) {
                    return networkCountryCode
                }
            }
        } catch (e: Exception) {
            Log.e("LocaleUtils", "get country exception", e)
        }
        // Unlike the lowercased telephony results, this is usually uppercase and can be empty.
        return Locale.getDefault().country
    }
}
