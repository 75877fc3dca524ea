package app.tradingidea

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.listed
import testsupport.openMarketInsights

/** Job 102: the hub's see-all opens the trading ideas, one per instrument. */
@RunWith(RobolectricTestRunner::class)
class TradingIdeasFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theDeepLinkedInsightsOpenTheList() {
        app.signedIn()
        val main = app.startAtHome()
        app.openMarketInsights(main).binding.melleToSeeAll.performClick()
        assertTrue(app.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.container) as? TradingIdeasFragment)?.view.let(::listed) == 5 }) // the stand-in market's five instruments
    }
}
