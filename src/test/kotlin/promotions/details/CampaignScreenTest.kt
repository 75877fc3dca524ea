package promotions.details

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.lanrevex.model.platform.data.OtrDirection
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campaign2.CampaignFragment
import app.promotions.giveaways.GiveawaysListFragment
import app.promotions.PromotionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import promotions.campaign.CampaignState
import resources.R
import server.Backend
import server.Market
import testsupport.StandInApp
import testsupport.tapComposeButton

/**
 * Job 89: a running giveaway's card opens its page; joining it registers the user on the backend; the
 * page counts the lots traded towards the next ticket and shows the rules; a drawn giveaway shows the
 * prizes the user won and their winners; while a drawn giveaway announces its winners, a winner gives the delivery details.
 */
@RunWith(RobolectricTestRunner::class)
class CampaignScreenTest {

    @get:Rule
    val app = StandInApp()

    /** Opens the giveaway titled [title] as a user does: the side menu's offers, then its card in the giveaways list. */
    private fun openFromOffers(title: String): CampaignFragment {
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_offer)
        var card: View? = null
        assertTrue(app.idleUntil {
            val hub = main.supportFragmentManager.findFragmentById(R.id.container) as? PromotionsFragment
            val list = hub?.childFragmentManager?.fragments?.filterIsInstance<GiveawaysListFragment>()?.firstOrNull()
            val cards = list?.view?.findViewById<RecyclerView>(R.id.rv_giveaway_list)
            // The list scrolls on, as a swipe does, until the card shows
            card = (0 until (cards?.childCount ?: 0)).map { cards!!.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_title).text.toString() == title }
            if (card == null) cards?.run { (layoutManager as? LinearLayoutManager)?.let { scrollToPosition(it.findLastVisibleItemPosition() + 1) } }
            card != null
        })
        card!!.findViewById<View>(R.id.mcv_item_giveaway).performClick()
        var page: CampaignFragment? = null
        assertTrue(app.idleUntil {
            page = main.supportFragmentManager.findFragmentById(R.id.container) as? CampaignFragment
            page?.isResumed == true && page!!.viewModel.campaign.value != null
        })
        return page!!
    }

    @Test
    fun theRunningGiveawayIsJoined() {
        val user = app.signedIn()
        val page = openFromOffers("Winter giveaway")
        assertTrue(app.idleUntil { page.viewModel.status.value == CampaignState.Ongoing.OngoingActive })
        page.viewModel.onPrimaryActionClick()
        assertTrue(app.idleUntil { page.viewModel.status.value == CampaignState.Ongoing.OngoingFeatured })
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

    /** The texts the page's Compose tree shows, once laid out again as a frame does. */
    private fun texts(page: CampaignFragment): List<String> {
        val compose = (page.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        compose.measureAndLayoutForTest()
        return compose.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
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
    }

    /** Frames pass, task by task (while the delivery form closes its progress spins, so the page is never idle), until [condition] holds, or 1500 rounds. */
    private fun framesUntil(condition: () -> Boolean): Boolean {
        repeat(1500) {
            if (condition()) return true
            repeat(20) { shadowOf(Looper.getMainLooper()).runOneTask() }
            Thread.sleep(20)
        }
        return condition()
    }

    /** Taps the page's button labelled [label] (in any case) once a frame shows it on the screen, its list swiped up to it as a finger does; false while none shows. */
    private fun tap(page: CampaignFragment, label: String): Boolean {
        texts(page)
        val compose = (page.requireView() as ViewGroup).getChildAt(0)
        val node = (compose as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(label, ignoreCase = true) } } ?: return false
        val bounds = node.boundsInRoot
        if (bounds.height <= 0 || bounds.bottom > compose.height) {
            generateSequence(node.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }
                ?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, compose.height / 4f)
            return false
        }
        tapComposeButton(page.requireView(), label)
        return true
    }

    /** The delivery form's email field takes an address typed from its first letter. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theDeliveryFormsEmailTakesItsFirstLetter() {
        val user = app.signedIn()
        app.backend.joinCampaign(user, "summer-giveaway", false)
        trade(user, 10, daysAgo = 30)
        val page = openFromOffers("Summer giveaway")
        assertTrue(app.idleUntil { page.viewModel.status.value == CampaignState.Ended.Closed })
        assertTrue(framesUntil { tap(page, "Enter details") })
        fun email() = texts(page).let { ((page.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Email" } }
        assertTrue(framesUntil { email() != null })
        email()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("a"))
        assertEquals("a", page.viewModel.sendDetailsData.email)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun aWinnerGivesTheDeliveryDetailsWhileTheWinnersAreAnnounced() {
        val user = app.signedIn()
        // The user joined the summer giveaway, over and drawn, and traded two tickets' 10 lots in its period
        app.backend.joinCampaign(user, "summer-giveaway", false)
        trade(user, 10, daysAgo = 30)
        val page = openFromOffers("Summer giveaway")
        assertTrue(app.idleUntil { page.viewModel.status.value == CampaignState.Ended.Closed })
        assertTrue(framesUntil { tap(page, "Enter details") })
        // The delivery form: the profile fills name and email; the winner gives the rest, then submits and confirms
        val details = page.viewModel.sendDetailsData
        assertTrue(framesUntil { details.countries.value != null && texts(page).any { it.equals("Submit", ignoreCase = true) } })
        details.phone = "+442079460000"
        details.country = "United Kingdom"
        details.address = "1 Main Street, London"
        details.postalCode = "11111"
        // Submit asks to confirm, and the same button, tapped again, sends the details and closes the form.
        // (No frame passes between the taps: the confirm step's progress spins without end, which
        // keeps Robolectric's frames coming for good.)
        assertTrue(framesUntil { tap(page, "Submit") })
        tapComposeButton(page.requireView(), "Submit")
        assertTrue(framesUntil { app.backend.campaignShipping[user.id to "summer-giveaway"]?.get("address") == "1 Main Street, London" })
        // The page then offers to edit them, and shows what was kept
        assertTrue(framesUntil { tap(page, "Edit details") })
        assertTrue(framesUntil { texts(page).contains("1 Main Street, London,\nUnited Kingdom\n11111") })
    }

    /** Kept delivery details without a postal code show their address without a "null". */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun keptDetailsWithoutAPostalCodeShowTheAddressAlone() {
        val user = app.signedIn()
        app.backend.joinCampaign(user, "summer-giveaway", false)
        trade(user, 10, daysAgo = 30)
        app.backend.campaignShipping[user.id to "summer-giveaway"] = mapOf("fullName" to "Ann Lee", "email" to "ann@example.com", "phone" to "+442079460000", "country" to "United Kingdom", "address" to "1 Main Street, London")
        val page = openPage("summer-giveaway")
        assertTrue(app.idleUntil { page.viewModel.status.value == CampaignState.Ended.Closed })
        assertTrue(framesUntil { tap(page, "Edit details") })
        assertTrue(framesUntil { texts(page).any { it.startsWith("1 Main Street, London,") } })
        assertTrue(texts(page).contains("1 Main Street, London,\nUnited Kingdom\n"))
    }
}
