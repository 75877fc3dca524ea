/*
 * Opens the offers hub from the side menu and checks its giveaway list. A helper waits until the
 * list fragment has resumed with three rows, and one test then rebinds a row by hand.
 */
package app.promotions.giveaways

import android.view.View
import app.ui.binding.ItemGiveawayBinding
import app.promotions.PromotionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promotions.campaign.CampaignAdapter
import resources.R
import testsupport.StandInApp

/** Job 88: the offers hub's first tab lists the running giveaway and the one announcing its winners, then the archived one. */
@RunWith(RobolectricTestRunner::class)
class GiveawaysListFragmentTest {

    /**
     * The rule gives each test a signed-in session, a backend and the idle helper used to wait for
     * the UI.
     */
    @get:Rule
    val app = StandInApp()

    /**
     * Returns only after the list fragment inside the hub has resumed and its adapter holds 3
     * items. A timeout fails the assertion.
     */
    private fun openList(): GiveawaysListFragment {
        app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_offer)
        var list: GiveawaysListFragment? = null
        assertTrue(app.idleUntil {
            val hub = main.supportFragmentManager.findFragmentById(R.id.container) as? PromotionsFragment
            // The list is a child of the hub, so it is looked up in the hub's child fragment
            // manager.
            list = hub?.childFragmentManager?.fragments?.filterIsInstance<GiveawaysListFragment>()?.firstOrNull()
            list?.isResumed == true && list!!.binding.rvGiveawayList.adapter?.itemCount == 3
        })
        return list!!
    }

    @Test
    fun theGiveawaysAreListed() {
        // Passes as soon as the wait inside openList succeeds.
        openList()
    }

    /** A row that last showed a pending placeholder shows the giveaway bound to it next. */
    @Test
    fun aRowRecycledFromAPlaceholderShowsItsGiveaway() {
        val recycler = openList().binding.rvGiveawayList
        val adapter = recycler.adapter as CampaignAdapter
        // Builds a holder directly for view type 0, outside the recycler's own layout pass.
        val holder = adapter.onCreateViewHolder(recycler, 0)
        // Binding a pending copy first and then the real item reproduces a recycled row whose
        // placeholder has to be undone.
        holder.bind(adapter.currentList[0].copy(pending = true))
        holder.bind(adapter.currentList[0])
        val row = ItemGiveawayBinding.bind(holder.itemView)
        // The giveaway card must be visible again and the empty placeholder gone.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(row.mcvItemGiveaway.visibility, row.layoutEmpty.clEmptyItem.visibility))
    }
}
