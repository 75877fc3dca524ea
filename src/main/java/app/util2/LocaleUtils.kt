/*
 * Helpers that attach context to crash reports. recordException sets per-report keys, records the
 * exception, then blanks those keys. setCrashlyticsKeys stores the nickname, AppsFlyer id, current
 * locale and Play Services availability.
 */
package app.util2

import analytics.AnalyticsServices
import android.content.Context
import android.os.Build
import app.crashlytics.setCustomKeys
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import crash.CrashReporter
import java.util.Locale

/**
 * Takes the first entry of the locale list on API 24 and later.
 */
private fun getCurrentLocale(context: Context): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        context.resources.configuration.locale
    }
}

/**
 * Any status other than SUCCESS, such as missing or needing an update, counts as unavailable.
 */
private fun isGooglePlayServicesAvailable(context: Context): Boolean {
    val googleApi = GoogleApiAvailability.getInstance()
    val result = googleApi.isGooglePlayServicesAvailable(context)
    val statusCode = ConnectionResult.SUCCESS
    return result == statusCode
}

fun CrashReporter.recordException(exception: Throwable, customKeys: Map<String, String?>) {
    // A null value is stored as the string "null" through toString.
    customKeys.forEach { (key, value) ->
        this.setCustomKey(key, value.toString())
    }
    this.record(exception)
    // Blanking the keys afterwards keeps these values off later, unrelated reports.
    customKeys.keys.forEach { key ->
        this.setCustomKey(key, "")
    }
}

fun CrashReporter.setCrashlyticsKeys(context: Context, nickname: String?) {
    this.setCustomKeys {
        setCustomKey("ContestNickname", nickname.orEmpty())
        setCustomKey("appsFlyerUID", AnalyticsServices.appsFlyerUid)
        setCustomKey("locale", getCurrentLocale(context).toString())
        setCustomBooleanKey("isGooglePlayServicesAvailable", isGooglePlayServicesAvailable(context))
    }
}
