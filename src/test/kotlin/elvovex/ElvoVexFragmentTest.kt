package elvovex

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.rallerel.filter.RalleRelFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 101: the hub's see-all opens the fundamental analyses, one per instrument. */
@RunWith(RobolectricTestRunner::class)
class ElvoVexFragmentTest {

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
        hub!!.binding.fundAnalysisSeeAll.performClick()
        assertTrue(app.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.container) as? ElvoVexFragment)?.view.let(::listed) == 5 }) // the stand-in market's five instruments
    }

    private fun listed(view: View?): Int = when (view) {
        is RecyclerView -> view.adapter?.itemCount ?: 0
        is ViewGroup -> (0 until view.childCount).sumOf { listed(view.getChildAt(it)) }
        else -> 0
    }
}
