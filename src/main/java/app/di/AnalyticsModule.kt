/*
 * Registers Koin singletons for Firebase Analytics, AppsFlyer and the crash reporter, each built
 * by a private factory below on first request. The AppsFlyer factory attaches a conversion
 * listener that logs attribution data, opens any deep link found in install conversion data and
 * hands that data to CpaTracker. DeeplinkManager is resolved lazily, only when a conversion
 * carries a deep link.
 */
package app.di

import android.content.Context
import android.net.Uri
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanrevex.services.DeeplinkManager
import crash.CrashReporter
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import app.util2.CpaTracker
import app.util2.EnvironmentCheck

private val deeplinkManager: DeeplinkManager by KoinJavaComponent.inject<DeeplinkManager>(DeeplinkManager::class.java)

val analyticsModule = module {
    single { firebaseAnalytics(get()) }
    // The dev key must be supplied as a Koin property before this singleton is first resolved.
    single { appsFlyer(appsFlyerDevKey = getProperty("appsFlyerDevKey"), context = get()) }
    single { remoteConfig() }
}

private fun firebaseAnalytics(context: Context): FirebaseAnalytics =
    FirebaseAnalytics.getInstance(context)

private fun appsFlyer(context: Context, appsFlyerDevKey: String): AppsFlyerLib =
    AppsFlyerLib.getInstance().apply {
        // Under Robolectric, init and start are skipped, so an unstarted instance with no listener
        // is returned.
        if (!EnvironmentCheck.isRobolectric()) {
            init(appsFlyerDevKey, createConversionListener(), context)
            start(context, appsFlyerDevKey)
        }
    }

private fun remoteConfig(): CrashReporter =
    CrashReporter.getInstance().apply {
        setCollectionEnabled(true)
    }

private fun createConversionListener(): AppsFlyerConversionListener =
    object : AppsFlyerConversionListener {
        val tag = "AppsFlyer"

        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            data?.map {
                Log.d(tag, "onAppOpen_attribute: ${it.key} = ${it.value}")
            }
        }

        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            data?.map {
                Log.d(tag, "install_attribute: ${it.key} = ${it.value}")
            }
            // A deep link is opened only if "af_dp" holds a String; CpaTracker still receives the
            // map, which may be null.
            val deepLink = data?.get("af_dp") as? String
            if (deepLink != null) {
                val uri = Uri.parse(deepLink)
                deeplinkManager.openDeeplink(uri)
            }

            CpaTracker.handleConversionData(data)
        }

        override fun onAttributionFailure(data: String?) {
            Log.e(tag, "error onAttributionFailure: $data")
        }

        override fun onConversionDataFail(data: String?) {
            Log.e(tag, "error onConversionDataFail: $data")
        }
    }
