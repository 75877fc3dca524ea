package account.campaign

import accounts.AccountPageType
import accounts.AccountsPagesFragment
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import app.accounts.AccountCardsPage
import app.dialogs.MessageDialog
import app.ui.binding.TempAccountCardBinding
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.StandInApp
import testsupport.accountsPage
import testsupport.all
import testsupport.openRealAccountCard
import testsupport.shown
import testsupport.tap

/**
 * Contest accounts (job 37). The contest pages (the supercharged and campaign contest tabs, their
 * recharge dialogs) and the campaign contest's sign-up button are offered only before the app's
 * fixed cutoff, 2021-08-17; that cutoff stays in force, so what still runs is the Accounts tab's
 * Contest page and a demo contest account's own page with its disqualification row.
 */
@RunWith(RobolectricTestRunner::class)
class AccountContestFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theContestPageListsADisqualifiedContestAccountWhosePageTellsWhy() {
        val user = app.signedIn()
        val contest = app.backend.openContestAccount(user).also { app.backend.bannedInContest += it.number; app.backend.inactiveAccounts += it.number }
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        val list = { accountsPage(main, AccountPageType.CONTEST)?.binding?.accountRecyclerView }
        assertTrue(app.idleUntil { list()?.adapter?.itemCount == 1 })
        tap(main.shown<AccountsPagesFragment>()!!.binding.tabs.getTabAt(2)!!.view, main.getString(R.string.tab_contest))
        assertTrue(app.idleUntil { list()!!.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true })
        val card = TempAccountCardBinding.bind(list()!!.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(main.getString(R.string.contest_banned), card.tvContestStatus.text.toString())
        // On a phone's screen the card's buttons read whole, each on one line, and its inactive message is dark enough on the card
        assertEquals(listOf(1, 1), listOf(card.btnDeposit, card.btnEnable).map { it.layout.lineCount })
        assertTrue(ColorUtils.calculateContrast(card.statusText.currentTextColor, Color.WHITE) >= 4.5)
        assertTrue(card.tvRound.text.endsWith(" ${app.backend.contestRound}"))
        card.root.performClick()
        assertTrue(app.idleUntil { main.shown<AccountActionFragment>()?.tradingAccount?.accountNumber == contest.number })
        val page = main.shown<AccountActionFragment>()!!
        tap(page.binding.m, main.getString(R.string.you_are_disqualified))
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is MessageDialog && it.title == main.getString(R.string.contest_banned_title) } })
    }

    @Test
    fun aContestAccountsPageCountsDownTheHourLeftInItsRound() {
        val user = app.signedIn()
        val contest = app.backend.openContestAccount(user)
        app.backend.contestRoundEnds = System.currentTimeMillis() / 1000 + 3600
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        val list = { accountsPage(main, AccountPageType.CONTEST)?.binding?.accountRecyclerView }
        assertTrue(app.idleUntil { list()?.adapter?.itemCount == 1 })
        tap(main.shown<AccountsPagesFragment>()!!.binding.tabs.getTabAt(2)!!.view, main.getString(R.string.tab_contest))
        assertTrue(app.idleUntil { list()!!.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true })
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = { main.shown<AccountActionFragment>()?.takeIf { it.tradingAccount?.accountNumber == contest.number } }
        assertTrue(app.idleUntil { page() != null })
        // The time left, not the round's end in Eastern European time
        val endsIn = main.getString(R.string.contest_ends_in)
        assertTrue(app.idleUntil { Regex("$endsIn 00:5\\d:\\d\\d").matches(page()!!.binding.w.text) })
    }

    @Test
    fun theCampaignContestsSignUpIsClosedAfterItsDate() {
        val user = app.signedIn()
        app.backend.campaignContestOffers[app.backend.accountsOf(user).single { !it.isDemo }.number] = "Summer Cup"
        val page = app.openRealAccountCard(app.start())
        // The offer reached the page (its button is labelled), but the button stays hidden.
        assertEquals(page.getString(R.string.campaign_contest_button, "Summer Cup"), page.binding.y.text.toString())
        assertEquals(View.GONE, page.binding.n.visibility)
    }

    @Test
    fun aCampaignContestAccountsPageHasNoContestTabAfterItsDate() {
        val user = app.signedIn()
        app.backend.campaignContestAccounts += app.backend.accountsOf(user).single { !it.isDemo }.number
        val main = app.start()
        val page = app.openRealAccountCard(main)
        assertTrue(page.tradingAccount!!.isCampaignContest)
        val tabs = main.shown<AccountCardsPage>()!!.pagerAdapter!!
        assertTrue(tabs.getFragments().none { it is AccountCampaignContestFragment || it is AccountContestFragment })
        assertTrue((0 until tabs.count).none { tabs.getPageTitle(it) == main.getString(R.string.super_x2) })
    }
}
