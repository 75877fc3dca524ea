package promotions.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanrevex.model.platform.data.OtrDirection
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import promotions.campaign.CampaignState
import resources.R
import server.Backend
import server.Market
import testsupport.StandInApp

/**
 * Job 89: a running giveaway's card opens its page; joining it registers the user on the backend; the
 * page counts the lots traded towards the next ticket and shows the rules; a drawn giveaway shows the
 * prizes the user won, their winners, and takes the delivery details.
 */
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

    /** Trades [lots] on the user's real account, closed [daysAgo] days ago. */
    private fun trade(user: Backend.User, lots: Int, daysAgo: Int = 0) {
        val real = app.backend.accountsOf(user).first { !it.isDemo }.also { it.balanceInCents = 1_000_000_00 }
        val closed = app.server.market.closePosition(real, app.server.market.openPosition(real, "EURUSD", OtrDirection.BUY, lots * Market.LOT, 0.0, 0.0).id)
        app.server.market.history(real)[0] = closed.copy(closeTimestamp = (System.currentTimeMillis() - daysAgo * 86_400_000L) * 1000)
    }

    private fun openPage(slug: String): CampaignFragment {
        val main = app.startAtHome()
        val page = CampaignFragment.newInstance(slug)
        main.openFragment(page, CampaignFragment::class.java.simpleName)
        assertTrue(app.idleUntil { page.isResumed && page.viewModel.campaign.value != null })
        return page
    }

    /** The texts the page's Compose tree shows, once a frame has drawn it (a drawing lays Compose out again). */
    private fun texts(page: CampaignFragment): List<String> {
        val compose = (page.requireView() as ViewGroup).getChildAt(0)
        compose.draw(Canvas(Bitmap.createBitmap(compose.width.coerceAtLeast(1), compose.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        return (compose as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun thePageCountsTheLotsToTheNextTicketAndShowsTheRules() {
        val user = app.signedIn()
        app.backend.joinCampaign(user, "winter-giveaway", false)
        trade(user, 3)
        val page = openPage("winter-giveaway")
        assertTrue(app.idleUntil { page.viewModel.content.value?.needProgress == true })
        val content = page.viewModel.content.value!!
        assertEquals("Trade 2 more lots for your next ticket", content.description)
        assertEquals(3f, content.progress.progressValue)
        assertEquals(5f, content.progress.progressMaxValue)
        page.viewModel.onTermsAndConditionsClick()
        assertTrue(app.idleUntil { texts(page).any { it.contains("Each 5 lots traded give one ticket") } })
    }

    @Test
    fun aDrawnGiveawayShowsThePrizesWonAndTakesTheDeliveryDetails() {
        val user = app.signedIn()
        // The user joined the autumn giveaway and traded a ticket's 5 lots in its period
        app.backend.campaignUsers.getOrPut(user.id) { mutableSetOf() } += "autumn-giveaway"
        trade(user, 5, daysAgo = 45)
        val page = openPage("autumn-giveaway")
        assertTrue(app.idleUntil { page.viewModel.status.value == CampaignState.Archived.ArchivedDrawn })
        // The only ticket holder wins a prize of each kind; the prize's winners list the user
        assertEquals(listOf("Tablet", "Smartwatch"), page.viewModel.prizes.value.map { it.title })
        page.viewModel.onPrizeClick(page.viewModel.prizes.value.first())
        // The sheet slides up as frames pass
        assertTrue(app.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); texts(page).any { it.contains("Ann Lee") } })
        // The winner's delivery details, given in the page's form and confirmed
        page.viewModel.enterShippingInfo()
        val details = page.viewModel.sendDetailsData
        assertTrue(app.idleUntil { details.countries.value != null })
        details.fullName = "Ann Lee"
        details.email = "ann@example.com"
        details.phone = "+442079460000"
        details.country = details.countries.value!!.firstNotNullOf { it?.name }
        details.address = "1 Main Street, London"
        details.postalCode = "SW1A 1AA"
        details.submitShippingInfo()
        assertTrue(details.submitShippingInfo())
        assertTrue(app.idleUntil { app.backend.campaignShipping[user.id to "autumn-giveaway"]?.get("postCode") == "SW1A 1AA" })
    }
}
