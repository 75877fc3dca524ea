package brivivel

import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 87: the side menu's offers item opens the offers hub. */
@RunWith(RobolectricTestRunner::class)
class BriviVelFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_offer)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is BriviVelFragment })
        // The giveaways and the benefits tabs
        assertTrue(app.idleUntil { (shown as BriviVelFragment).binding.tabs.tabCount == 2 })
    }
}
