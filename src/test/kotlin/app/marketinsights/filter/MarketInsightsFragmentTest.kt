package app.marketinsights.filter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.prefs.UserPreferences
import app.technicalanalysis.TechAnalysisFullFragment
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.R
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.openMarketInsights
import testsupport.shown
import testsupport.shows
import testsupport.fingerTap

/** Jobs 100 and 101: the market-insights hub draws its lists under its title; its symbol filter lists the backend's symbols, and keeping some narrows the hub to them and marks the filter button; its technical analysis opens under its own title. */
@RunWith(RobolectricTestRunner::class)
class MarketInsightsFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theSymbolFilterNarrowsTheHub() {
        app.signedIn()
        val main = app.startAtHome()
        val hub = app.openMarketInsights(main) { main.findViewById<View>(R.id.iv_filter_badge) != null && (it.binding.rvFundAnalysis.adapter?.itemCount ?: 0) > 1 }
        // The hub's lists draw their cards: three analyses of each kind (with a see-all tile) and the strategies
        assertTrue(app.idleUntil { listOf(hub.binding.rvMelleTo, hub.binding.rvTechnicalAnalysis, hub.binding.rvFundAnalysis, hub.binding.rvTradingStrategies).all { it.laidOut().childCount > 0 } })
        assertEquals(4, hub.binding.rvFundAnalysis.adapter!!.itemCount)
        assertEquals(main.getString(R.string.market_insights), barTitle(main))
        (main.findViewById<View>(R.id.iv_filter_badge).parent as View).performClick()
        var boxes = emptyList<CheckBox>()
        assertTrue(app.idleUntil {
            val sheet = hub.childFragmentManager.fragments.filterIsInstance<MarketInsightsFilterDialog>().firstOrNull()
            boxes = sheet?.view?.let(::checkBoxes).orEmpty()
            boxes.size == 5 // the stand-in market's five instruments
        })
        boxes.first().isChecked = true
        hub.childFragmentManager.fragments.filterIsInstance<MarketInsightsFilterDialog>().single().dismiss()
        assertTrue(app.idleUntil { main.findViewById<View>(R.id.iv_filter_badge).visibility == View.VISIBLE })
        assertEquals(setOf(boxes.first().tag), UserPreferences.marketInsightsFilterSettings)
        // The reload asks for that symbol alone: one analysis of it, and the see-all tile
        assertTrue(app.idleUntil { hub.binding.rvFundAnalysis.adapter?.itemCount == 2 })
        // A finger on its technical analysis opens the article under its own title
        val card = hub.binding.rvTechnicalAnalysis.getChildAt(0)
        assertTrue(card.shows("EURUSD: key levels"))
        fingerTap(card)
        assertTrue(app.idleUntil { main.shown<TechAnalysisFullFragment>() != null })
        assertEquals(main.getString(R.string.tech_analysis_title), barTitle(main))
    }

    /** The title the bar shows: its inner toolbar's. */
    private fun barTitle(main: AppActivityImpl) = main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString()

    private fun checkBoxes(view: View): List<CheckBox> = when (view) {
        is CheckBox -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
