/*
 * Entry screen that routes a launch intent and then hands off to the start page. On create it
 * starts a performance trace, gets its view model, forces light mode unless trial mode is on, and
 * dispatches any deeplink. It stores an intent token only when none is saved and fires the
 * optional tracking URL. An action URL opens an external link and ends the screen; otherwise the
 * start page opens at once if loading has already finished, or once the view model's splash state
 * emits true.
 */
package com.lanrevex.screens

import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.perf.FirebasePerformance
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import analytics.Analytics
import app.mvvm.helper.BaseMvvmComponent
import app.prefs.UserPreferences
import app.util2.AppConfig2
import app.util2.IntercomChat
import app.util2.TradingAppLauncher
import app.util2.newInstanceFor
import app.util2.trackUrlAsync
import app.viewmodel.SplashActivityViewModel
import com.exponea.sdk.util.isViewUrlIntent
import com.google.firebase.perf.metrics.Trace
import com.lanrevex.App
import com.lanrevex.services.DeeplinkManager
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject

class SplashActivity: AppCompatActivity(), BaseMvvmComponent {

    companion object {
        /**
         * Held at class level so the trace outlives this activity instance; each onCreate replaces
         * it.
         */
        var startTrace: Trace? = null
    }

    private val coreService: OkHttpClient by inject()

    private val deeplinkManager by inject<DeeplinkManager>()

    lateinit var viewModel: SplashActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startTrace = FirebasePerformance.getInstance()
            .newTrace("app_start_activity_launch_trace")
            ?.apply { start() }

        viewModel = getOrCreateViewModel(SplashActivityViewModel::class) {
            SplashActivityViewModel::class.newInstanceFor()
        }

        if (!AppConfig2.trialEnabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        handleDeeplink(intent)

        // Only fills an empty saved token, so an existing login is never overwritten by the
        // intent.
        if (intent.hasExtra("token") && UserPreferences.getToken().isEmpty()) {
            UserPreferences.setToken(intent.getStringExtra("token") ?: "")
        }

        intent.getStringExtra("track_url")?.takeIf {
            it.isNotBlank()
        }?.apply {
            trackUrlAsync(this, coreService)
        }

        // The return inside apply leaves onCreate early, so with an action URL neither the start
        // page nor the intercom check below runs.
        intent.getStringExtra("action_url")
            ?.takeIf { it.isNotBlank() }
            ?.apply {
                TradingAppLauncher.openLink(this)
                finish()
                return
            } ?: run {
            val isLoggedIn = App.finalLoadingState.value
            if (isLoggedIn) {
                proceedToWelcome()
            } else {
                // False emissions are ignored; only a true value moves on.
                collect(viewModel.splashState) {
                    if (it) proceedToWelcome()
                }
            }
        }

        intent.dataString?.also { data ->
            if (data.contains("intercom")) {
                IntercomChat.handlePushMessage2()
            }
        }
    }

    private fun handleDeeplink(intent: Intent) {
        // Only VIEW intents with one of these three schemes count as deeplinks, and their data URI
        // is opened directly.
        val isDeeplinkAction =
            intent.isViewUrlIntent("exponea") || intent.isViewUrlIntent("app") || intent.isViewUrlIntent("https")
        val assembleDeeplink = intent.data?.takeIf { isDeeplinkAction }?.apply {
            deeplinkManager.openDeeplink(this)
        }

        // The redirect extra is a fallback, used only when no data URI was opened, so this method
        // opens at most one deeplink.
        if (assembleDeeplink == null) {
            intent.getStringExtra("redirect_to_screen")?.also {
                deeplinkManager.openDeeplink(DeeplinkManager.buildUri(it))
            }
        }

    }

    private fun proceedToWelcome() {
        Analytics.logEvent("af_content_view", hashMapOf("af_content_type" to "welcome_screens", "af_content_id" to "start"))
        resolveRouter().openStartPage()
        // Finishing removes the splash so Back does not return to it.
        finish()
    }
}
