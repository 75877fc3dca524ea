package app.rallerel.filter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 100: the market-insights deep link opens the hub with each kind of analysis. */
@RunWith(RobolectricTestRunner::class)
class RalleRelFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theDeepLinkedInsightsOpenTheList() {
        app.signedIn()
        val main = app.start()
        main.handleMenuLink("menu_market_insights")
        var hub: RalleRelFragment? = null
        assertTrue(app.idleUntil {
            hub = main.supportFragmentManager.findFragmentById(R.id.container) as? RalleRelFragment
            hub?.isResumed == true && (hub!!.binding.rvFundAnalysis.adapter?.itemCount ?: 0) > 1
        })
        // Every instrument has an analysis of each kind, and the strategies follow.
        assertTrue(listed(hub!!.binding.rvMelleTo) > 1 && listed(hub!!.binding.rvTradingStrategies) > 0)
    }

    private fun listed(view: View?): Int = when (view) {
        is RecyclerView -> view.adapter?.itemCount ?: 0
        is ViewGroup -> (0 until view.childCount).sumOf { listed(view.getChildAt(it)) }
        else -> 0
    }
}
