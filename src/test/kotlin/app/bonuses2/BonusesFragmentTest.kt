package app.bonuses2

import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 80: the side menu's promo codes item opens the bonuses screen, whose panel's button opens all the bonuses. */
@RunWith(RobolectricTestRunner::class)
class BonusesFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_promo_codes)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is BonusesFragment })
        assertTrue(shown!!.isResumed)
        // The promo codes panel's button opens all the bonuses, in their tabs
        (shown as BonusesFragment).binding.infoPanel.actionButton.performClick()
        assertTrue(app.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.container) as? BonusesFragment)?.takeIf { it !== shown && it.view != null }?.binding?.tabLayout?.tabCount == 2 })
    }
}
