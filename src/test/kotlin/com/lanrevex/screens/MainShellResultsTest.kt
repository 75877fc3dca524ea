/*
 * Robolectric tests for how the main activity reacts to events outside it: a lost network
 * connection, and a language chosen in the settings activity it started. The first test turns
 * connectivity off on Robolectric's connectivity shadow and on the interceptor's static flag
 * before a second start. It then turns connectivity back on and taps retry. The second test drives
 * the settings and language screens by hand and passes their result back into the main activity.
 * Settings is built apart from the main activity, so the main looper is idled by hand after each
 * step that posts work.
 */
package com.lanrevex.screens

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.interceptor.ConnectivityInterceptor
import app.util2.LocaleManager
import com.lanrevex.R
import com.lanrevex.screens.settings.SettingsActivity
import language.LanguageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.StandInApp

/** The main screen's answers to what happens beside it: the connection lost (job 6), a settings result (job 9). */
@RunWith(RobolectricTestRunner::class)
class MainShellResultsTest {

    @get:Rule
    val app = StandInApp()

    /**
     * Offline, the capabilities are returned empty. Online, they get the internet and validated
     * capabilities plus Wi-Fi transport.
     */
    private fun capabilities(online: Boolean) = ShadowNetworkCapabilities.newInstance().also {
        if (online) shadowOf(it).apply {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

    @Test
    fun aLostConnectionShowsTheOverlayAndRetryLoadsAgain() {
        // A user who has used the app before: the profile is kept from the last start.
        app.signedIn()
        app.start()
        val context = RuntimeEnvironment.getApplication()
        // Robolectric needs ACCESS_NETWORK_STATE granted before the connectivity queries below can
        // be made.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        // Both the shadowed network capabilities and the interceptor's flag must say offline.
        // Changing only one would leave the other reporting a connection.
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities(online = false))
        // The interceptor keeps the process's connection state in a static that its one network
        // callback sets; this start finds the network gone.
        ConnectivityInterceptor::class.java.getDeclaredField("isConnected").apply { isAccessible = true }.setBoolean(null, false)

        // This second start meets a missing connection and shows the connection-problem overlay.
        val main = app.start()
        val overlay = main.binding.connectionProblem.rootConnectionProblem
        assertTrue(app.idleUntil { overlay.visibility == View.VISIBLE })

        // The network is back: the retry starts again, and this time the start's promo check goes through.
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities(online = true))
        main.binding.connectionProblem.btnRetry.performClick()
        // The overlay hides as soon as the click is handled, before the retried load finishes.
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(app.idleUntil { main.viewModel.promoShownState().value })
        // The overlay is still hidden once the promo check has passed, so the retried load did not
        // lose the connection again.
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun aLanguageChosenInSettingsRestartsTheMainScreen() {
        val user = app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_settings)
        // Settings is started for a result. Capturing the request lets its intent build the
        // settings activity, and later lets the result be routed back.
        val request = shadowOf(main).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        settings.binding.included.languageItem.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val languages = settings.supportFragmentManager.fragments.filterIsInstance<LanguageFragment>().single()
        val list = languages.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The position is looked up instead of being fixed, so it follows the order of
        // supportedLocales.
        val position = LocaleManager.supportedLocales.indexOfFirst { it.codeLocal == "es" }
        // A RecyclerView only binds holders for rows on screen, so without this scroll
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(app.idleUntil { settings.isFinishing })
        // The backend user object is read directly, so the check sees the language that the
        // settings request stored.
        assertEquals("es", user.language)

        // This delivers the settings result to the main activity, as the system would once
        // settings finishes.
        shadowOf(main).receiveResult(request.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        assertTrue(main.isFinishing)
        // generateSequence stops at the first null, so this collects every intent started so far.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        // The main activity finishes and starts a new instance of itself.
        assertTrue(started.any { it.component?.className == AppActivityImpl::class.java.name })
    }
}
