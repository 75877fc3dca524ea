package analytics

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanrevex.App

object AnalyticsServices {
    private val firebaseAnalyticsLazy : Lazy<FirebaseAnalytics> = ke0.a_2.d(FirebaseAnalytics::class.java)
    private val appsFlyerLibLazy : Lazy<AppsFlyerLib> = ke0.a_2.d(AppsFlyerLib::class.java)

    val firebaseAnalytics : FirebaseAnalytics get() = firebaseAnalyticsLazy.value
    val appsFlyer : AppsFlyerLib get() = appsFlyerLibLazy.value

    private class AppsFlyerUidInitializer : () -> String {
        override fun invoke(): String {
            // A missing UID becomes the literal text "null" and stays cached for the process
            // lifetime.
            return appsFlyer.getAppsFlyerUID(App.getContext()) ?: "null"
        }
    }
    private val appsFlyerUidLazy : Lazy<String> = lazy(AppsFlyerUidInitializer())
    val appsFlyerUid : String get() = appsFlyerUidLazy.value

    private class DeviceIdInitializer : () -> String {
        override fun invoke(): String {
            // Any exception or a null id yields the literal "null"; being cached, it is never
            // retried.
            return try {
                vh.a_2.a(App.getContext()).a() ?: "null"
            } catch( e : Exception) {
                "null"
            }
        }
    }
    private val deviceIdLazy : Lazy<String> = lazy(DeviceIdInitializer())
    val deviceId : String get() = deviceIdLazy.value

    fun String.appendAfidQuery() : String {
        // Picks the separator from the existing query, e.g. "a?x=1" becomes "a?x=1&afid=<uid>" and
        // "a" becomes "a?afid=<uid>".
        return if(this.contains('?')) "$this&afid=$appsFlyerUid" else "$this?afid=$appsFlyerUid"
    }
}
