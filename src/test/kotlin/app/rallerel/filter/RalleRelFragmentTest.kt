package app.rallerel.filter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.openMarketInsights

/** Job 100: the market-insights hub draws its lists; its symbol filter lists the backend's symbols, and keeping some narrows the hub to them and marks the filter button. */
@RunWith(RobolectricTestRunner::class)
class RalleRelFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSymbolFilterNarrowsTheHub() {
        app.signedIn()
        val main = app.startAtHome()
        val hub = app.openMarketInsights(main) { main.findViewById<View>(R.id.iv_filter_badge) != null && (it.binding.rvFundAnalysis.adapter?.itemCount ?: 0) > 1 }
        // The hub's lists draw their cards: three analyses of each kind (with a see-all tile) and the strategies
        assertTrue(app.idleUntil { listOf(hub.binding.rvMelleTo, hub.binding.rvTechnicalAnalysis, hub.binding.rvFundAnalysis, hub.binding.rvTradingStrategies).all { it.laidOut().childCount > 0 } })
        assertEquals(4, hub.binding.rvFundAnalysis.adapter!!.itemCount)
        (main.findViewById<View>(R.id.iv_filter_badge).parent as View).performClick()
        var boxes = emptyList<CheckBox>()
        assertTrue(app.idleUntil {
            val sheet = hub.childFragmentManager.fragments.filterIsInstance<RalleRelFilterDialog>().firstOrNull()
            boxes = sheet?.view?.let(::checkBoxes).orEmpty()
            boxes.size == 5 // the stand-in market's five instruments
        })
        boxes.first().isChecked = true
        hub.childFragmentManager.fragments.filterIsInstance<RalleRelFilterDialog>().single().dismiss()
        assertTrue(app.idleUntil { main.findViewById<View>(R.id.iv_filter_badge).visibility == View.VISIBLE })
        assertEquals(setOf(boxes.first().tag), UserPreferences.ralleRelFilterSettings)
        // The reload asks for that symbol alone: one analysis of it, and the see-all tile
        assertTrue(app.idleUntil { hub.binding.rvFundAnalysis.adapter?.itemCount == 2 })
    }

    private fun checkBoxes(view: View): List<CheckBox> = when (view) {
        is CheckBox -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
