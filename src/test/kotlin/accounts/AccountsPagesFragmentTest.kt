/*
 * Tests the Accounts tab end to end on Robolectric: each test signs a user in against the rule's
 * backend, starts the main activity, drives the screens through taps and Compose actions, and
 * checks the backend's records alongside what the views show. The private helpers find the list
 * for a page type, bind its laid-out cards and open the demo top-up form, and several tests share
 * them. Every wait goes through app.idleUntil, which takes a condition re-read on each poll, so
 * lookups are wrapped in lambdas rather than held as views that a rebind or a new fragment could
 * leave stale.
 */
package accounts

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import java.time.Duration
import account.campaign.AccountActionFragment
import app.accounts.AccountCardsPage
import app.ui.binding.ConstraintCardBinding
import accountcreation2.AccountTypeChooserFragment
import androidx.core.view.children
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardDetailBinding2
import app.ui.binding.PagerIndicatorBinding
import com.google.android.material.chip.Chip
import app.dialogs.AccountCreatedDialog
import app.dialogs.DemoDepositDialog
import android.widget.TextView
import app.ui.binding.TempAccountCardBinding
import com.lanrevex.screens.account.create.view.AccountCreationOptionsFragment
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import screens.dialogs.demodeposit.TopUpDemoDialog
import server.Backend
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.accountsPage
import testsupport.addRealAccount
import testsupport.all
import testsupport.shown
import testsupport.tapComposeButton
import testsupport.snackbarText
import testsupport.tap
import testsupport.typeIntoComposeField

/** The Accounts tab: the signed-in user's real and demo accounts, each on its own page. */
@RunWith(RobolectricTestRunner::class)
class AccountsPagesFragmentTest {

    /**
     * A fresh app and backend for each test, so accounts, balances and inactive flags never carry
     * over between tests.
     */
    @get:Rule
    val app = StandInApp()

    /**
     * Null until the Accounts tab has created the page for that type, which is why callers poll it
     * inside idleUntil.
     */
    private fun list(main: AppActivityImpl, type: AccountPageType): RecyclerView? = accountsPage(main, type)?.binding?.accountRecyclerView

    /** The card the list shows first on the page, laid out as on a phone screen. */
    private fun firstCard(recycler: RecyclerView): TempAccountCardBinding {
        // Layout has to run before findViewHolderForAdapterPosition can return a holder; on an
        // empty list the !! throws.
        return TempAccountCardBinding.bind(recycler.laidOut().findViewHolderForAdapterPosition(0)!!.itemView)
    }

    @Test
    fun theAccountsTabListsTheRealAndDemoAccounts() {
        val user = app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        // A newly signed-in user has exactly one real and one demo account, which the single { }
        // lookups below also rely on.
        assertTrue(app.idleUntil { list(main, AccountPageType.REAL)?.adapter?.itemCount == 1 && list(main, AccountPageType.DEMO)?.adapter?.itemCount == 1 })
        val real = app.backend.accountsOf(user).single { !it.isDemo }
        assertEquals(real.number.toString(), firstCard(list(main, AccountPageType.REAL)!!).accountNumberText.text.toString())
        // The Contest page is built but empty; if the page were missing, this would compare 0 with
        // null and fail.
        assertEquals(0, list(main, AccountPageType.CONTEST)?.adapter?.itemCount)
    }

    /** The demo card's top-up dialog: its Compose form, in its own window. */
    private fun openDemoTopUp(main: AppActivityImpl): View {
        main.selectMenuItem(R.id.menu_accounts)
        assertTrue(app.idleUntil { list(main, AccountPageType.DEMO)?.adapter?.itemCount == 1 })
        firstCard(list(main, AccountPageType.DEMO)!!).btnDeposit.performClick()
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is TopUpDemoDialog } })
        // The latest dialog's content view holds the Compose host as its first child, and the form
        // helpers search that view for fields and buttons.
        return ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDemoCardsTopUpRefillsTheDemoBalance() {
        val user = app.signedIn()
        val main = app.start()
        val form = openDemoTopUp(main)
        // The dialog is looked up again on each poll and reads null once it has been dismissed.
        val dialog = { all(main.supportFragmentManager).filterIsInstance<TopUpDemoDialog>().firstOrNull() }
        // The dialog's card holds its whole title: the title's first corner is drawn on the card, not cut off by its rounding
        val title = ((form as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == main.getString(R.string.account_topup_demo_title) } == true
        }.boundsInWindow
        // A new ARGB_8888 bitmap starts fully transparent, so any pixel the card does not cover
        // keeps alpha 0.
        val drawn = Bitmap.createBitmap(form.rootView.width, form.rootView.height, Bitmap.Config.ARGB_8888).also { form.rootView.draw(Canvas(it)) }
        // One pixel inside the title's top-left corner must be opaque, which means the card's
        // rounded corner does not clip it.
        assertEquals(255, Color.alpha(drawn.getPixel(title.left.toInt() + 1, title.top.toInt() + 1)))
        // The amount typed in, then the form's submit button.
        typeIntoComposeField(form, main.getString(R.string.account_topup_demo_amount_label), "1000")
        tapComposeButton(form, main.getString(R.string.account_topup_demo_submit))
        val demo = app.backend.accountsOf(user).single { it.isDemo }
        // Balances are held in cents, so typing 1000 adds 1000_00 to the starting balance.
        assertTrue(app.idleUntil { demo.balanceInCents == Backend.DEMO_START_BALANCE + 1000_00 })
        assertTrue(app.idleUntil { dialog() == null })
    }

    /** The Real list's card of the account as the screen draws it (frames drawn first), once it is drawn. */
    private fun drawnCard(main: AppActivityImpl, number: Long): TempAccountCardBinding? {
        // Moves the main looper 20 ms ahead so that pending frames and item animations run before
        // the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The number alone is not enough to pick the card; it must also be shown, so a child that
        // is not on screen is passed over.
        return list(main, AccountPageType.REAL)?.children?.map(TempAccountCardBinding::bind)?.firstOrNull { it.accountNumberText.text.toString() == number.toString() && it.root.isShown }
    }

    /** The card reads active: no inactive message and no Enable. */
    private fun readsActive(card: TempAccountCardBinding?) = card != null && !card.lStatus.isShown && !card.btnEnable.isShown

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun inactiveAccountsAreEnabledFromTheirCardAndFromTheirPage() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).single { !it.isDemo }
        // A second inactive real account, so one card can be enabled from the list and the other
        // from its own page.
        val other = app.backend.openAccount(user, Backend.REAL_LABEL, "mt4", "GBP", 200, false, 0)
        app.backend.inactiveAccounts += listOf(real.number, other.number)
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        // Waits until the first card shows Enable and the second card has been drawn, because both
        // are tapped below.
        assertTrue(app.idleUntil { drawnCard(main, real.number)?.btnEnable?.isShown == true && drawnCard(main, other.number) != null })
        // The list card's Enable: the card reads active
        tap(drawnCard(main, real.number)!!.btnEnable, "Enable")
        // Enabling counts only when the backend has dropped the account from the inactive set and
        // the card has been redrawn as active.
        assertTrue(app.idleUntil { real.number !in app.backend.inactiveAccounts && readsActive(drawnCard(main, real.number)) })
        // The other card opens its page, whose Enable turns the page's card active
        drawnCard(main, other.number)!!.let { tap(it.accountNumberText, other.number.toString(), it.root) }
        val page = { main.shown<AccountActionFragment>()?.takeIf { it.tradingAccount?.accountNumber == other.number }?.requireView() }
        assertTrue(app.idleUntil { page() != null })
        tap(page()!!.findViewById(R.id.account_action_e), "Enable")
        // The pager's first child is its RecyclerView; the strip card is matched by a title equal
        // to the account number.
        val strip = { (main.shown<AccountCardsPage>()?.binding?.pager2?.getChildAt(0) as? RecyclerView)?.children?.map(ConstraintCardBinding::bind)?.firstOrNull { it.titleView.text.toString() == other.number.toString() } }
        // The looper advances on every poll so that the strip and the page redraw after the
        // backend changes.
        assertTrue(app.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); other.number !in app.backend.inactiveAccounts && strip()?.lStatus?.isShown == false && page()?.findViewById<View>(R.id.account_action_e)?.isShown == false })
        // Back: the Accounts tab is drawn again, its tabs shown and the card active
        main.onBackPressedDispatcher.onBackPressed()
        // A height above zero shows the tabs have been laid out again and are not just attached
        // after the back press.
        assertTrue(app.idleUntil { main.shown<AccountsPagesFragment>()?.binding?.tabs?.let { it.isShown && it.height > 0 } == true && readsActive(drawnCard(main, other.number)) })
    }

    @Test
    fun theAddButtonOpensARealAccountOfTheTypeChosen() {
        val user = app.signedIn()
        val main = app.start()
        // Opens the real-account creation flow from the Accounts tab.
        app.addRealAccount(main)
        val options = { main.shown<AccountCreationOptionsFragment>() }
        assertTrue(app.idleUntil { options() != null })
        // Submits with whatever defaults the options screen has chosen.
        options()!!.getBinding().button.performClick()
        // Two real accounts means the starting one plus the one just opened.
        assertTrue(app.idleUntil { app.backend.accountsOf(user).count { !it.isDemo } == 2 })
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is AccountCreatedDialog } })
    }

    @Test
    fun aContestOfferedUntickedLeavesTheNewAccountOutOfIt() {
        // The creation screen offers a contest named Spring, with its box unticked at first.
        app.backend.creationContest = "Spring" to false
        val user = app.signedIn()
        val main = app.start()
        app.addRealAccount(main)
        val options = { main.shown<AccountCreationOptionsFragment>()?.getBinding() }
        assertTrue(app.idleUntil { options()?.llContest?.isShown == true })
        // The box reads unticked, so no nickname is asked and the account is opened outside the contest
        assertFalse(options()!!.checkBox.isChecked)
        assertFalse(options()!!.llContestNick.isShown)
        options()!!.button.performClick()
        assertTrue(app.idleUntil { app.backend.accountsOf(user).count { !it.isDemo } == 2 })
        // Nothing joined the contest, because the box stayed unticked.
        assertTrue(app.backend.campaignContestAccounts.isEmpty())
    }

    @Test
    fun theTappedCardsAccountIsOpenedOnThePlatformAndCurrencyPicked() {
        val user = app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        assertTrue(app.idleUntil { main.shown<AccountsPagesFragment>() != null })
        tap(main.shown<AccountsPagesFragment>()!!.binding.btnAddAccount, "Add account")
        val types = { main.shown<AccountTypeChooserFragment>()?.let { PagerIndicatorBinding.bind(it.requireView()).viewPager } }
        assertTrue(app.idleUntil { (types()?.childCount ?: 0) > 1 })
        // The second card's button, beside the recommended card that the pager centres
        CardDetailBinding2.bind(types()!!.children.single { it.tag == 1 }).actionButton.performClick()
        val options = { main.shown<AccountCreationOptionsFragment>() }
        assertTrue(app.idleUntil { options() != null })
        // The card tagged 1 is expected to carry the Swap-free account type through to the options
        // screen's arguments.
        assertEquals("Swap-free", options()!!.args.accountInfo.name)
        // The platform and currency chips are found by their tags.
        options()!!.requireView().findViewWithTag<Chip>("mt5").performClick()
        options()!!.requireView().findViewWithTag<Chip>("EUR").performClick()
        options()!!.getBinding().button.performClick()
        assertTrue(app.idleUntil { app.backend.accountsOf(user).count { !it.isDemo } == 2 })
        // The last real account in the backend's list is taken to be the one just opened.
        val opened = app.backend.accountsOf(user).last { !it.isDemo }
        assertEquals("mt5" to "EUR", opened.platform to opened.currency)
    }

    @Test
    fun aNewDemoAccountsSheetAddsDemoFunds() {
        val user = app.signedIn()
        val main = app.start()
        app.addRealAccount(main)
        val options = { main.shown<AccountCreationOptionsFragment>()?.getBinding() }
        assertTrue(app.idleUntil { options() != null })
        options()!!.btnDemo.performClick()
        options()!!.editTwo.setText("3100")
        options()!!.button.performClick()
        // Only a sheet whose view has been created is used, since its binding is read next.
        val sheet = { all(main.supportFragmentManager).filterIsInstance<AccountCreatedDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { sheet() != null })
        tap(sheet()!!.binding.buttonFirst, "Add demo funds")
        // This is the Dialog behind the DialogFragment, which is null until the fragment has
        // created it.
        val dialog = { all(main.supportFragmentManager).filterIsInstance<DemoDepositDialog>().firstOrNull()?.dialog }
        assertTrue(app.idleUntil { dialog()?.isShowing == true })
        dialog()!!.findViewById<TextView>(R.id.et_amount_demo_dialog).text = "750"
        tap(dialog()!!.findViewById(R.id.btn_proceed_demo_dialog), "Proceed")
        val demo = app.backend.accountsOf(user).last { it.isDemo }
        // The new demo account opened with 3100 and then gained 750, so it should hold 3850, which
        // is 3850_00 cents.
        assertTrue(app.idleUntil { demo.balanceInCents == 3850_00L })
        // The Accounts tab's card of the new demo account shows the funds added
        val cards = { list(main, AccountPageType.DEMO)?.laidOut()?.let { r -> (0 until r.adapter!!.itemCount).mapNotNull { r.findViewHolderForAdapterPosition(it)?.itemView?.let(TempAccountCardBinding::bind) } }.orEmpty() }
        // The account is matched by number because the demo list now holds both the starting and
        // the new demo account.
        val card = { cards().firstOrNull { it.accountNumberText.text.toString() == demo.number.toString() } }
        // The card formats 3850_00 cents as $3850.00.
        assertTrue(app.idleUntil { card()?.balanceText?.text?.toString() == "$3850.00" })
    }

    @Test
    fun anEmptyTopUpIsRefusedWithTheServersMessage() {
        val user = app.signedIn()
        val main = app.start()
        val form = openDemoTopUp(main)
        // Submits the form with no amount entered.
        tapComposeButton(form, main.getString(R.string.account_topup_demo_submit))
        // The snackbar shows the text that comes back from the backend's refusal.
        assertTrue(app.idleUntil { snackbarText(form) == "The amount must be positive" })
        // The refused top-up leaves the demo balance at its starting value.
        assertEquals(Backend.DEMO_START_BALANCE, app.backend.accountsOf(user).single { it.isDemo }.balanceInCents)
    }
}
