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
        // A verified user's side menu (the verified user's items) holds the charts item
        app.backend.verifiedUsers += app.signedIn().id
        val main = app.start()
        assertTrue(app.idleUntil { main.binding.navigation.menu.findItem(R.id.nav_shop) != null })
        assertTrue(main.binding.navigation.menu.findItem(R.id.nav_charts)!!.isVisible)
        main.binding.navigation.menu.performIdentifierAction(R.id.nav_charts, 0)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is ChartsFragment } })
        val charts = main.supportFragmentManager.fragments.filterIsInstance<ChartsFragment>().first()
        assertTrue(app.idleUntil { charts.childFragmentManager.fragments.any { it is ChartFragment && it.isResumed } })
    }
}
