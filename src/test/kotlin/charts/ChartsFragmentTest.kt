package charts

import com.lanrevex.R
import com.lanrevex.screens.platform.details.trade.ChartFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** The charts screen from the side menu (job 55): the trading chart inside it.
 * Waits here until leaving the start screen no longer stops on the Facebook SDK's missing initialisation. */
@RunWith(RobolectricTestRunner::class)
class ChartsFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheChartScreen() {
        app.signedIn()
        val main = app.start()
        main.navigateToItem(R.id.nav_charts)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is ChartsFragment } })
        val charts = main.supportFragmentManager.fragments.filterIsInstance<ChartsFragment>().first()
        assertTrue(app.idleUntil { charts.childFragmentManager.fragments.any { it is ChartFragment && it.isResumed } })
    }
}
