package com.lanrevex.screens

import android.os.Looper
import android.widget.Button
import app.launch.LaunchScreenFragment
import app.platform.MainPlatformFragment
import app.prefs.UserPreferences
import com.lanrevex.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp

/** Trying demo trading without registering (job 7): the guest menu's start button opens trading on a temporary demo account that the demo server makes. */
@RunWith(RobolectricTestRunner::class)
class TryDemoTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aGuestTradesOnATemporaryDemoAccount() {
        val main = app.start()
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is LaunchScreenFragment } })
        val navigation = main.binding.navigation
        (0 until navigation.headerCount).firstNotNullOf { navigation.getHeaderView(it).findViewById<Button>(R.id.btn_start_trading) }.performClick()
        // The temporary account is taken a second after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is MainPlatformFragment } })
        assertTrue(app.idleUntil { UserPreferences.getTempUserId() != 0 })
        // The account kept is one the demo server made (a session that reconnects before its answer asks again)
        assertTrue(app.backend.tempAccounts.values.any { it.number == UserPreferences.getTempUserId().toLong() })
    }
}
