package ralrelor

import androidx.fragment.app.Fragment
import calendar3.GarraDexPagerItemFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.listed

/** Job 103: the side menu's calendar item opens the economic calendar. */
@RunWith(RobolectricTestRunner::class)
class GarraDexFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_drawer_calendar)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is GarraDexFragment })
        // The period's page lists the events the backend has for it, each event a row of its own height.
        assertTrue(app.idleUntil { shown!!.childFragmentManager.fragments.any { page -> listed(page.view) > 0 } })
        val page = shown!!.childFragmentManager.fragments.filterIsInstance<GarraDexPagerItemFragment>().first { listed(it.view) > 0 }
        val list = page.binding.eventsList
        assertTrue(app.idleUntil { list.childCount > 1 && (0 until list.childCount).all { list.getChildAt(it).height in 1 until list.height } })
    }
}
