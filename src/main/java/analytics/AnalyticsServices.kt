/*
 * Exposes lazily injected Firebase Analytics and AppsFlyer instances. It also gives a lazily
 * computed AppsFlyer UID and advertising id, each computed once on first read. Both ids fall back
 * to the literal string "null" when they are unavailable.
 */
package analytics

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.koin.java.KoinJavaComponent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanrevex.App

object AnalyticsServices {
    private val firebaseAnalyticsLazy : Lazy<FirebaseAnalytics> = KoinJavaComponent.inject(FirebaseAnalytics::class.java)
    private val appsFlyerLibLazy : Lazy<AppsFlyerLib> = KoinJavaComponent.inject(AppsFlyerLib::class.java)

    val firebaseAnalytics : FirebaseAnalytics get() = firebaseAnalyticsLazy.value
    val appsFlyer : AppsFlyerLib get() = appsFlyerLibLazy.value

    private class AppsFlyerUidInitializer : () -> String {
        override fun invoke(): String {
            return appsFlyer.getAppsFlyerUID(App.getContext()) ?: "null"
        }
    }
    private val appsFlyerUidLazy : Lazy<String> = lazy(AppsFlyerUidInitializer())
    val appsFlyerUid : String get() = appsFlyerUidLazy.value

    private class DeviceIdInitializer : () -> String {
        override fun invoke(): String {
            return try {
                // Any exception yields "null", and because the lazy caches that result, the lookup
                // is never retried.
                AdvertisingIdClient.getAdvertisingIdInfo(App.getContext()).id ?: "null"
            } catch( e : Exception) {
                "null"
            }
        }
    }
    private val deviceIdLazy : Lazy<String> = lazy(DeviceIdInitializer())
    val deviceId : String get() = deviceIdLazy.value

    fun String.appendAfidQuery() : String {
        // For example, "/p" becomes "/p?afid=<uid>", and "/p?a=1" becomes "/p?a=1&afid=<uid>". An
        // existing afid key is not replaced.
        return if(this.contains('?')) "$this&afid=$appsFlyerUid" else "$this?afid=$appsFlyerUid"
    }
}
