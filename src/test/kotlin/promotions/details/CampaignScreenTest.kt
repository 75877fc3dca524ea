package promotions.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.campaign2.CampaignFragment
import app.promotions.giveaways.GiveawaysListFragment
import brivivel.BriviVelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promotions.campaign.CampaignState
import resources.R
import testsupport.StandInApp

/** Job 89: a running giveaway's card opens its page; joining it registers the user on the backend. */
@RunWith(RobolectricTestRunner::class)
class CampaignScreenTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theRunningGiveawayIsJoined() {
        val user = app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_offer)
        var cards: RecyclerView? = null
        assertTrue(app.idleUntil {
            val hub = main.supportFragmentManager.findFragmentById(R.id.container) as? BriviVelFragment
            val list = hub?.childFragmentManager?.fragments?.filterIsInstance<GiveawaysListFragment>()?.firstOrNull()
            cards = list?.view?.findViewById(R.id.rv_giveaway_list)
            cards?.findViewHolderForAdapterPosition(0) != null
        })
        cards!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mcv_item_giveaway).performClick()
        var page: CampaignFragment? = null
        assertTrue(app.idleUntil {
            page = main.supportFragmentManager.findFragmentById(R.id.container) as? CampaignFragment
            page?.isResumed == true && page!!.viewModel.status.value == CampaignState.Ongoing.OngoingActive
        })
        assertEquals("Winter giveaway", page!!.viewModel.campaign.value!!.title)
        page!!.viewModel.onPrimaryActionClick()
        assertTrue(app.idleUntil { page!!.viewModel.status.value == CampaignState.Ongoing.OngoingFeatured })
        assertTrue(app.backend.joinedCampaign(user, "winter-giveaway"))
    }
}
