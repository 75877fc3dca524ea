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
import testsupport.openMarketInsights

/** Job 100: the market-insights hub's symbol filter lists the backend's symbols; leaving some out marks the filter button. */
@RunWith(RobolectricTestRunner::class)
class RalleRelFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSymbolFilterNarrowsTheHub() {
        app.signedIn()
        val main = app.startAtHome()
        val hub = app.openMarketInsights(main) { main.findViewById<View>(R.id.iv_filter_badge) != null }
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
    }

    private fun checkBoxes(view: View): List<CheckBox> = when (view) {
        is CheckBox -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
