/*
 * Robolectric tests for what the main activity brings up by itself after a signed-in start: the
 * tutorial bonus badge, a running promo action, the rate-us dialog after a due survey, and the
 * update screen. Each test sets backend or remote-config state before app.start(). It then polls
 * with idleUntil for the view, fragment or preference that this state should produce.
 */
package com.lanrevex.screens

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialogs.RateUsDialog
import app.prefs.UserPreferences
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promotion.SimplePromoFragment
import server.Backend
import testsupport.StandInApp
import update.UpdateScreenFragment
import java.time.Duration

/** What the main screen brings up by itself after a signed-in start (jobs 83, 85, 110, 113). */
@RunWith(RobolectricTestRunner::class)
class MainShellStartTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theTutorialBonusBadgeComesOnWhenTheBackendAsksForIt() {
        val user = app.signedIn()
        app.backend.tutorialBonusInfo[user.id] = "show_needed"
        val main = app.start()
        // The badge is checked first in the view model's active indicators, then on the menu
        // item's action view.
        assertTrue(app.idleUntil { "tutorialBonusIndicator" in main.viewModel.menuBadges().activeIndicators() })
        // on the side menu's bonuses item
        assertEquals(View.VISIBLE, main.binding.navigation.menu.findItem(R.id.nav_tutorial_bonus)?.actionView?.visibility)
        // Showing the badge leaves the tutorial marked as not shown.
        assertEquals(false, UserPreferences.getTutorialShown())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aRunningPromoActionPopsUpAtStart() {
        app.signedIn()
        // Promo times are passed in seconds, hence the division by 1000. The action began a minute
        // ago and ends an hour from now.
        val now = System.currentTimeMillis() / 1000
        app.backend.promoActions += Backend.PromoAction(
            "spring_bonus", "template_simple_promotion", mapOf("title" to "Spring bonus", "description" to "30% on your deposits"),
            "menu_promocode", now - 60, now + 3_600, 3, null,
        )
        val main = app.start()
        // The promo is shown in the outer container, not in the usual content container.
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.fl_main_out_container) is SimplePromoFragment })
        val promo = main.supportFragmentManager.findFragmentById(R.id.fl_main_out_container) as SimplePromoFragment
        assertEquals("Spring bonus", promo.requireView().findViewById<TextView>(R.id.promo_title).text.toString())
        // Showing the popup adds one to the display count kept under the action's id.
        assertEquals(1L, UserPreferences.getPromoActionPopupDisplayed()?.getCount("spring_bonus"))
    }

    @Test
    fun theRatingPromptFollowsADueSurveyWhenTheCountryGetsNoSurvey() {
        val user = app.signedIn()
        app.backend.npsSurveyDue += user.id
        // Rate-us is turned on, and the survey setting has default false with no excluded
        // countries. So the due survey is not shown, and the rating prompt takes its place.
        app.remoteConfig(mapOf("rate_us_toggle" to "true", "rate_us_popup_period" to "86400000", "rate_us_show_satismetr" to """{"default":false,"countriesExclude":[]}"""))
        val main = app.start()
        // A next-show time set in the future shows that the prompt has been scheduled.
        assertTrue(app.idleUntil { UserPreferences.getNextShowRateUsTime() > System.currentTimeMillis() })
        // Three seconds of looper time pass so the delayed dialog can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(main.supportFragmentManager.findFragmentByTag(RateUsDialog::class.java.simpleName) is RateUsDialog)
    }

    @Test
    fun aNewerBuildOnOfferOpensTheUpdateScreen() {
        app.signedIn()
        // Int.MAX_VALUE as the build number means no installed build compares higher. The file is
        // served from the rule's server.
        app.backend.latestBuild = Backend.Build(Int.MAX_VALUE, "24 MB", app.server.cpaUrl + "/media/app-update.apk")
        val main = app.start()
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is UpdateScreenFragment } })
        val update = main.supportFragmentManager.fragments.filterIsInstance<UpdateScreenFragment>().single()
        assertEquals("24 MB", update.viewModel.fileSize)
    }
}
