/*
 * Covers two install-attribution paths after a normal app start. In the first, the first-launch
 * broadcast makes the app read the install referrer from a faked store referrer service and keep
 * it in UserPreferences as the pending deeplink. In the second, conversion data marking an
 * affiliate install sends one install click to the backend and sets the click-sent flag.
 */
package com.lanrevex.services

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import app.prefs.UserPreferences
import app.util2.CpaTracker
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp

/** The first launch after a store install reads the install referrer and sends an affiliate's install click (job 15). */
@RunWith(RobolectricTestRunner::class)
class PackageInstallReceiverTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theReferrerLinkIsKeptForAfterTheSignIn() {
        app.start()
        val context = RuntimeEnvironment.getApplication()
        // The referrer is a deeplink built by DeeplinkManager, so the test can compare what gets
        // saved with a value it already knows.
        val link = DeeplinkManager.buildUri("app_deeplinks/menu_promocode").toString()
        // The store's referrer service, as a device with the Play Store has it
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(context.packageManager)
        // For a bind to the referrer service to resolve, the store package has to be installed
        // with its application info and the service registered under the bind action's intent
        // filter.
        packages.installPackage(PackageInfo().apply {
            packageName = store.packageName
            longVersionCode = 83_000_000
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        packages.addServiceIfNotPresent(store)
        packages.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Binding to the store component hands back this stub, whose override answers with a
        // bundle holding the link under install_referrer.
        shadowOf(context).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle?): Bundle = Bundle().apply { putString("install_referrer", link) }
        })

        // The first-launch broadcast starts the referrer read, and the answer arrives
        // asynchronously, so the saved deeplink is polled.
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_FIRST_LAUNCH))
        assertTrue(app.idleUntil { UserPreferences.getDeeplink() == Uri.parse(link) })
    }

    @Test
    fun anAffiliatesInstallClickReachesTheAffiliateHost() {
        app.start()
        // What AppsFlyer's conversion listener hands over for an install from an affiliate's link
        CpaTracker.handleConversionData(mapOf("media_source" to "cpa", "clickid" to "click-77"))
        assertTrue(app.idleUntil { UserPreferences.getClickSent() })
        // single() also checks that the click was sent exactly once, with the conversion's clickid
        // passed on as clickId.
        assertEquals("click-77", app.backend.installClicks.single()["clickId"])
    }
}
