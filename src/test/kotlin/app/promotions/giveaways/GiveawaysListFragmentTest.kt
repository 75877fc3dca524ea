package app.promotions.giveaways

import brivivel.BriviVelFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 88: the offers hub's first tab lists the running giveaway and the one announcing its winners, then the archived one. */
@RunWith(RobolectricTestRunner::class)
class GiveawaysListFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theGiveawaysAreListed() {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_offer)
        var list: GiveawaysListFragment? = null
        assertTrue(app.idleUntil {
            val hub = main.supportFragmentManager.findFragmentById(R.id.container) as? BriviVelFragment
            list = hub?.childFragmentManager?.fragments?.filterIsInstance<GiveawaysListFragment>()?.firstOrNull()
            list?.isResumed == true && list!!.binding.rvGiveawayList.adapter?.itemCount == 3
        })
    }
}
