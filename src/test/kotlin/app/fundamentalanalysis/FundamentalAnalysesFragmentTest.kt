package app.fundamentalanalysis

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.R
import testsupport.StandInApp
import testsupport.listed
import testsupport.openMarketInsights
import testsupport.tap

/** Job 101: the hub's see-all, tapped by a finger, opens the fundamental analyses, one per instrument, shown on the screen. */
@RunWith(RobolectricTestRunner::class)
class FundamentalAnalysesFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theDeepLinkedInsightsOpenTheList() {
        app.signedIn()
        val main = app.startAtHome()
        tap(app.openMarketInsights(main).binding.fundAnalysisSeeAll, "See all")
        val page = { main.supportFragmentManager.findFragmentById(R.id.container) as? FundamentalAnalysesFragment }
        assertTrue(app.idleUntil { page()?.view.let(::listed) == 5 }) // the stand-in market's five instruments
        val list = page()!!.binding.recyclerView
        assertTrue("the list's rows are not on the screen", app.idleUntil { list.isShown && list.getChildAt(0)?.isShown == true })
    }
}
