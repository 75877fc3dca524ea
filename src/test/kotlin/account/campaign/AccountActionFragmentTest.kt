/*
 * These Robolectric tests drive a signed-in user's real account through its page, settings,
 * dialogs and copy-trading screens, against the backend that the StandInApp rule provides. Most
 * tests sign in, may change the backend, start the activity and open the real account's card. They
 * then tap through fragments and dialogs, and use app.idleUntil to wait until the views or the
 * backend records reach the expected state. Assertions cover the backend's data (leverage,
 * password, swap-free, fixed rate, masters, commissions) and what is on screen: texts, captions,
 * visibility and layout order. The shared steps sit in openRealAccount, openSettings,
 * changePassword and confirmMessage.
 */
package account.campaign

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.accounts.AccountCardsPage
import app.ui.binding.ConstraintCardBinding
import app.dialogs.AccountCredentialsDialog
import app.dialogs.ChangeCommissionDialog
import app.dialogs.ChangePasswordDialog
import app.dialogs.LeveragePickerDialog
import app.dialogs.MessageDialog
import app.dialogs.ThemedBottomSheetDialog
import app.platform.WebTradingFragment
import app.payments.AbstractPaymentsBankFragment
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import app.ui.binding.CardBinding
import app.ui.binding.DialogChangeCommissionBinding
import app.ui.binding.DialogChangePasswordBinding
import app.ui.binding.DialogLeverageBinding
import app.ui.binding.SwitchSettingsBinding
import app.ui.binding.ZalmeVikCreateBinding
import app.util2.AppConfig2
import accounts.AccountPageType
import android.widget.EditText
import app.dialogs.EmptyState
import app.ui.binding.ZalmeVikSelectCommissionBinding
import app.copytrade.commission.CommissionSelectFragment
import app.copytrade.commission.MasterCommissionFragment
import com.lanrevex.customs.ToolbarLayout
import app.copytrade.commission.CopyTradeCreateFragment
import app.copytrade.commission.CopyTradeInfoFragment
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Backend
import testsupport.StandInApp
import testsupport.accountsPage
import testsupport.all
import testsupport.laidOut
import testsupport.openRealAccountCard
import testsupport.shown
import testsupport.tap
import testsupport.fingerTap
import testsupport.tapBarButton

/**
 * A real account from the Accounts tab: its card opens the account's page, with its settings
 * (leverage, trading password) and, for copy trading, its master tab.
 */
@RunWith(RobolectricTestRunner::class)
class AccountActionFragmentTest {

    /**
     * Kotlin must put the annotation on the getter, because JUnit reads rules from public members.
     * The rule supplies the backend, sign-in and the activity start for each test.
     */
    @get:Rule
    val app = StandInApp()

    /**
     * Set by openRealAccount, or directly in a test, before any use; reading it earlier throws.
     */
    private lateinit var user: Backend.User
    private lateinit var main: AppActivityImpl

    /**
     * A getter, so each read queries the backend again and shows values changed by the app, such
     * as a new leverage or password. It throws unless the user has exactly one non-demo account.
     */
    private val real get() = app.backend.accountsOf(user).single { !it.isDemo }

    /** Signs in (the backend set up first), opens the Accounts tab and clicks the real account's card. */
    private fun openRealAccount(setUp: () -> Unit = {}): AccountActionFragment {
        // Sign-in comes first so that setUp lambdas can use user.id and accountsOf(user).
        user = app.signedIn()
        // Runs before the activity starts, so the screens load from the backend as setUp left it.
        setUp()
        main = app.start()
        return app.openRealAccountCard(main)
    }

    /**
     * The configure step runs after the account page is open but before Settings is tapped. Tests
     * use it to set AppConfig2 flags before the settings screen reads them.
     */
    private fun openSettings(configure: () -> Unit = {}): SwitchSettingsBinding {
        val page = openRealAccount()
        configure()
        tap(page.requireView().findViewById(R.id.account_action_i), main.getString(R.string.settings))
        // Waits until the settings fragment is showing with its bottom frame visible, then binds a
        // fresh binding from that fragment.
        assertTrue(app.idleUntil { main.shown<AccountSettingFragment>()?.let { SwitchSettingsBinding.bind(it.requireView()).frameBottom.isShown } == true })
        return SwitchSettingsBinding.bind(main.shown<AccountSettingFragment>()!!.requireView())
    }

    private fun confirmMessage() {
        // The newest MessageDialog is used, and the click goes to the child group whose first
        // TextView reads Confirm. first throws when there is none.
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is MessageDialog } })
        val buttons = all(main.supportFragmentManager).filterIsInstance<MessageDialog>().last().binding.container
        buttons.children.filterIsInstance<ViewGroup>().first { (it.getChildAt(0) as? TextView)?.text.toString() == main.getString(R.string.confirm) }.performClick()
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theCardOpensTheAccountsPage() {
        // 1_234_25 is 123425 cents, which the card is expected to show as "$1234.25".
        val page = openRealAccount { real.balanceInCents = 1_234_25 }
        assertEquals(real.number, page.tradingAccount?.accountNumber)
        assertEquals(real.number, page.router.tradingAccount?.accountNumber)
        // The page's card strip shows the account's number and balance, each with a size, neither over the other
        val strip = main.shown<AccountCardsPage>()!!.binding.pager2.getChildAt(0) as RecyclerView
        // Rebinds the first card on each call, because the strip can replace its views. It gives
        // an empty list until the card exists.
        val texts = { strip.getChildAt(0)?.let(ConstraintCardBinding::bind)?.run { listOf(titleView, subtitleView) }.orEmpty() }
        assertTrue(app.idleUntil { texts().isNotEmpty() && texts().all { it.isShown && it.width > 0 && it.height > 0 } })
        assertEquals(listOf(real.number.toString(), "$1234.25"), texts().map { it.text.toString() })
        // Global visible rectangles are compared, so the check is about where the two texts are
        // drawn on screen.
        val (number, balance) = texts().map { Rect().also(it::getGlobalVisibleRect) }
        assertFalse(Rect.intersects(number, balance))
        // A finger on its Deposit opens the deposit methods; back from them, the bar reads the page's title again
        fingerTap(page.requireView().findViewById(R.id.account_action_d))
        // The deposit screen is recognised by the fragment held in R.id.container.
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is AbstractPaymentsBankFragment })
        tapBarButton(main)
        assertTrue(app.idleUntil { main.shown<AccountActionFragment>()?.isResumed == true })
        // The toolbar title must come back after the deposit screen is left.
        assertEquals(main.getString(R.string.real_accounts), main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
    }

    @Test
    fun tradingOnTheWebTerminalOpensItInTheApp() {
        openRealAccount().requireView().findViewById<View>(R.id.account_action_k).performClick()
        val sheet = { main.shown<ThemedBottomSheetDialog>() }
        assertTrue(app.idleUntil { sheet() != null })
        // Entries in the sheet are found by their tag, which is the trading app's label.
        sheet()!!.requireView().findViewWithTag<View>(TradingApp.MT5_WEB.label).performClick()
        assertTrue(app.idleUntil { main.shown<WebTradingFragment>() != null })
    }

    @Test
    fun thePlatformPickerCreatesTheAccountOnTheTradeServerAndShowsItsPassword() {
        // Before start, the real account's number is put in notOnTradeServer, so the app treats
        // the account as missing on the trade server.
        val page = openRealAccount { app.backend.notOnTradeServer += app.backend.accountsOf(user).single { !it.isDemo }.number }
        page.requireView().findViewById<View>(R.id.account_action_k).performClick()
        val sheet = { main.shown<ThemedBottomSheetDialog>() }
        assertTrue(app.idleUntil { sheet() != null })
        sheet()!!.requireView().findViewWithTag<View>(TradingApp.MT5_WEB.label).performClick()
        // Picking MT5 web must first create the account there, which removes its number from the
        // set. Only then does the credentials dialog show the backend's password.
        assertTrue(app.idleUntil { real.number !in app.backend.notOnTradeServer })
        assertTrue(app.idleUntil { main.shown<AccountCredentialsDialog>() != null })
        assertEquals(real.password, main.shown<AccountCredentialsDialog>()!!.binding.contentInclude.passwordText.text.toString())
    }

    @Test
    fun theLeveragePickerChangesTheLeverage() {
        val settings = openSettings()
        tap(settings.frameBottom, main.getString(R.string.calculator_leverage))
        // Looks at the shown dialog first and falls back to any LeveragePickerDialog in the
        // manager.
        val picker = { main.shown<LeveragePickerDialog>()?.binding as? DialogLeverageBinding ?: all(main.supportFragmentManager).filterIsInstance<LeveragePickerDialog>().firstOrNull()?.binding as? DialogLeverageBinding }
        assertTrue(app.idleUntil { picker()?.picker?.displayedValues != null })
        // The value is an index into displayedValues. If "1:500" were missing, indexOf would give
        // -1.
        picker()!!.picker.value = picker()!!.picker.displayedValues.indexOf("1:500")
        picker()!!.confirmButton.performClick()
        assertTrue(app.idleUntil { real.leverage == 500 })
        // The new leverage must reach both the backend and the settings row's title.
        assertTrue(app.idleUntil { settings.titleText.text.toString() == "1:500" })
    }

    /** The password dialog of the real account's settings, [password] typed in twice and confirmed. */
    private fun changePassword(password: String) {
        tap(openSettings().frameExtraOne, main.getString(R.string.trading_password_title))
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is ChangePasswordDialog } })
        val dialog = all(main.supportFragmentManager).filterIsInstance<ChangePasswordDialog>().first().binding as DialogChangePasswordBinding
        // The current password is read from the backend for the first field.
        dialog.firstInput.setText(real.password)
        dialog.etNewPasswordDialog.setText(password)
        dialog.etRepeatPasswordDialog.setText(password)
        dialog.secondButton.performClick()
    }

    @Test
    fun thePasswordDialogChangesTheTradingPassword() {
        changePassword("NewPass123")
        assertTrue(app.idleUntil { real.password == "NewPass123" })
    }

    @Test
    fun twoDifferentNewPasswordsAreToldApart() {
        // Opens the same dialog as changePassword but never confirms, so the checks happen before
        // any request is sent.
        tap(openSettings().frameExtraOne, main.getString(R.string.trading_password_title))
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is ChangePasswordDialog } })
        val dialog = all(main.supportFragmentManager).filterIsInstance<ChangePasswordDialog>().first().binding as DialogChangePasswordBinding
        assertEquals(main.getString(R.string.trading_password_repeat), dialog.tlRepeatPasswordDialog.hint.toString())
        dialog.etNewPasswordDialog.setText("NewPass123")
        dialog.etRepeatPasswordDialog.setText("NewPass124")
        // The mismatch error appears as soon as the repeat field differs, with no button press.
        assertEquals(main.getString(R.string.passwordsDoNotMatch), dialog.tlRepeatPasswordDialog.error.toString())
        // Both cleared, they match but hold no password: Confirm stays off
        dialog.etNewPasswordDialog.setText("")
        dialog.etRepeatPasswordDialog.setText("")
        // Matching but empty fields keep Confirm not clickable.
        assertFalse(dialog.secondButton.isClickable)
    }

    @Test
    fun theInfoTabCaptionsItsValues() {
        openRealAccount()
        val info = { main.shown<DefaultAccountContestScreen>()?.binding }
        // Waits until the leverage value, 1:100 here, is on screen before the captions are
        // checked.
        assertTrue(app.idleUntil { info()?.labelTwelve?.text.toString() == "1:100" })
        // A caption is read from the first child of the value's parent, so the layout must keep
        // each caption ahead of its value in the same group.
        fun caption(value: TextView) = ((value.parent as ViewGroup).getChildAt(0) as TextView).text.toString()
        assertEquals(main.getString(R.string.calculator_leverage), caption(info()!!.labelTwelve))
        assertEquals(main.getString(R.string.label_swap_free_switch), caption(info()!!.labelFourteen))
        assertEquals(main.getString(R.string.label_fixed_rate_switch), caption(info()!!.labelTen))
    }

    @Test
    fun aDemoAccountsPageOffersNoMaster() {
        // This test goes through the Accounts tab's demo list instead of openRealAccount, because
        // that helper opens only the real card.
        user = app.signedIn()
        main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        val list = { accountsPage(main, AccountPageType.DEMO)?.binding?.accountRecyclerView }
        assertTrue(app.idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 })
        list()!!.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(app.idleUntil { main.shown<AccountActionFragment>()?.tradingAccount?.isDemo == true })
        // account_action_b is the button that starts the master flow for a real account, and it
        // must be gone for a demo account.
        assertEquals(View.GONE, main.shown<AccountActionFragment>()!!.requireView().findViewById<View>(R.id.account_action_b).visibility)
    }

    @Test
    fun aTooShortTradingPasswordIsRefusedWithTheServersMessage() {
        // "Pass1" has 5 characters. The toast must carry the server's message, and the backend
        // password must stay as it was.
        changePassword("Pass1")
        assertTrue(app.idleUntil { ShadowToast.getTextOfLatestToast() == "The password must have at least 8 characters" })
        assertNotEquals("Pass1", real.password)
    }

    @Test
    fun theSwapFreeRowMakesTheAccountSwapFree() {
        // Remote Config's show_swaps switches the swap-free setting on.
        val settings = openSettings { AppConfig2.premiumEnabled = true }
        // This tap needs the premiumEnabled flag set in openSettings; without it the row is
        // hidden.
        tap(settings.frameExtraThree, main.getString(R.string.label_swap_free_switch))
        assertTrue(app.idleUntil { real.swapFree })
    }

    @Test
    fun theFixedRateSwitchFixesTheRealAccountsRate() {
        val settings = openSettings()
        // Remote Config leaves swap-free off (show_swaps), so its row stays hidden
        assertFalse(settings.frameExtraThree.isShown)
        // The extra argument names the switch inside the fixed-rate row that the tap is expected
        // to act on.
        tap(settings.frameMiddle, main.getString(R.string.label_fixed_rate_switch), settings.secondSwitch)
        assertTrue(app.idleUntil { real.number in app.backend.fixedRateAccounts })
    }

    @Test
    fun theRestoreRowResetsTheTradingPassword() {
        val settings = openSettings()
        val old = real.password
        tap(settings.frameExtraTwo, main.getString(R.string.restore_password))
        assertTrue(app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The builder's card reads down: title, message, then its buttons, each shown with its word
        fun box(view: View) = IntArray(2).also(view::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        // Takes the card around the dialog's button row. It checks that the title, the message
        // when shown and then each button read the given texts in order, each fully above the next
        // and visible with a size. It returns the buttons.
        fun buttons(vararg texts: String): List<View> {
            val card = CardBinding.bind(ShadowDialog.getLatestDialog().findViewById<View>(R.id.row).parent as View)
            tap(card.titleText, texts[0])
            val views = listOf(card.titleText, card.subtitleText).filter { it.isShown } + card.row.children
            assertEquals(texts.toList(), views.map { (it as TextView).text.toString() })
            views.zipWithNext { above, below -> assertTrue("$above over $below", box(above).bottom <= box(below).top) }
            views.forEach { assertTrue("$it is not on the screen", it.isShown && it.width > 0 && it.height > 0) }
            return card.row.children.toList()
        }
        val send = main.getString(R.string.dialog_restore_password_account_yes)
        // The first button is the send button; pressing it must give the account a new password in
        // the backend.
        tap(buttons(main.getString(R.string.restore_password), main.getString(R.string.dialog_restore_password_account_body), send, main.getString(R.string.dialog_button_no))[0], send)
        assertTrue(app.idleUntil { real.password != old })
        val done = main.getString(R.string.dialog_restore_password_account_done)
        assertTrue(app.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title_text)?.text?.toString() == done })
        val close = main.getString(R.string.dialog_button_close)
        // The done dialog has one button, Close, and the dialog must be gone after it is pressed.
        tap(buttons(done, close)[0], close)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aVerifiedUserMakesTheRealAccountAMaster() {
        // The user is marked verified before start, so account_action_b leads to the copy-trading
        // info screen.
        openRealAccount { app.backend.verifiedUsers += user.id }.requireView().findViewById<View>(R.id.account_action_b).performClick()
        assertTrue(app.idleUntil { main.shown<CopyTradeInfoFragment>() != null })
        main.shown<CopyTradeInfoFragment>()!!.binding.run { checkBox.isChecked = true; button.performClick() }
        assertTrue(app.idleUntil { main.shown<CopyTradeCreateFragment>() != null })
        val form = ZalmeVikCreateBinding.bind(main.shown<CopyTradeCreateFragment>()!!.requireView())
        assertEquals(main.getString(R.string.module_name_create), main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
        // The nickname's dialog opens empty, as nothing was given yet
        form.nameButton.performClick()
        val nickname = { all(main.supportFragmentManager).filterIsInstance<EmptyState>().firstOrNull()?.dialog }
        assertTrue(app.idleUntil { nickname()?.isShowing == true })
        // A depth-first search for the first EditText under the view.
        fun input(view: View): EditText? = view as? EditText ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::input)
        assertEquals("", input(nickname()!!.window!!.decorView)!!.text.toString())
        nickname()!!.dismiss()
        form.commissionButton.performClick()
        assertTrue(app.idleUntil { main.shown<CommissionSelectFragment>() != null })
        // Seek bar progress 60 is expected to read as "30%" on the form and to be stored as "30".
        ZalmeVikSelectCommissionBinding.bind(main.shown<CommissionSelectFragment>()!!.requireView()).run { seekBar.progress = 60; button.performClick() }
        assertTrue(app.idleUntil { main.shown<CommissionSelectFragment>() == null && form.commissionValue.text.toString() == "30%" })
        form.createButton.performClick()
        assertTrue(app.idleUntil { app.backend.masters[real.number] != null })
        assertEquals("30", app.backend.masters[real.number]!!.settings["commissionRevshare"])
    }

    @Test
    fun theMastersSettingsChangeItsCommission() {
        openRealAccount {
            app.backend.verifiedUsers += user.id
            // The master is created before start with a 15 revshare, so the page opens on the
            // master tab.
            app.backend.addMaster(user, app.backend.accountsOf(user).single { !it.isDemo }.number, mapOf("commissionType" to "revshare", "commissionRevshare" to "15"))
        }
        assertTrue(app.idleUntil { main.shown<AccountMasterFragment>() != null })
        main.shown<AccountMasterFragment>()!!.binding.slotThree.performClick()
        assertTrue(app.idleUntil { main.shown<CopyTradeCreateFragment>() != null })
        // For an existing master the commission opens ChangeCommissionDialog, not the
        // CommissionSelectFragment used during creation. Progress 60 must again store "30".
        ZalmeVikCreateBinding.bind(main.shown<CopyTradeCreateFragment>()!!.requireView()).commissionButton.performClick()
        val dialog = { all(main.supportFragmentManager).filterIsInstance<ChangeCommissionDialog>().firstOrNull()?.binding as? DialogChangeCommissionBinding }
        assertTrue(app.idleUntil { dialog() != null })
        dialog()!!.seekBar.progress = 60
        dialog()!!.confirmButton.performClick()
        assertTrue(app.idleUntil { app.backend.masters[real.number]!!.settings["commissionRevshare"] == "30" })
    }

    @Test
    fun aMasterWithoutCopiersIsArchivedAndShowsNoPayouts() {
        openRealAccount {
            app.backend.verifiedUsers += user.id
            app.backend.addMaster(user, app.backend.accountsOf(user).single { !it.isDemo }.number, mapOf("commissionType" to "revshare"))
        }
        assertTrue(app.idleUntil { main.shown<AccountMasterFragment>() != null })
        // slotOne asks for confirmation first, and confirmMessage presses Confirm to archive the
        // master.
        main.shown<AccountMasterFragment>()!!.binding.slotOne.performClick()
        confirmMessage()
        assertTrue(app.idleUntil { app.backend.masters[real.number]!!.archived })
        main.shown<AccountMasterFragment>()!!.binding.slotTwo.performClick()
        assertTrue(app.idleUntil { main.shown<MasterCommissionFragment>()?.binding?.emptyView?.visibility == View.VISIBLE })
        assertEquals(main.getString(R.string.master_commission_empty), main.shown<MasterCommissionFragment>()!!.binding.emptyView.text.toString())
    }

    @Test
    fun theCommissionsCopiersPaidAMasterAreListed() {
        openRealAccount {
            app.backend.verifiedUsers += user.id
            val number = app.backend.accountsOf(user).single { !it.isDemo }.number
            app.backend.addMaster(user, number, mapOf("commissionType" to "revshare"))
            // The last argument, 12_50, is expected to show as a total ending in "$12.50", with
            // one payout row.
            app.backend.payCommission(number, 1_700_000_000, 1_700_604_800, 12_50)
        }
        assertTrue(app.idleUntil { main.shown<AccountMasterFragment>() != null })
        main.shown<AccountMasterFragment>()!!.binding.slotTwo.performClick()
        val payouts = { main.shown<MasterCommissionFragment>()?.binding }
        assertTrue(app.idleUntil { payouts()?.payoutsList?.adapter?.itemCount == 1 })
        assertTrue(payouts()!!.totalView.text.endsWith("$12.50"))
        assertEquals(View.GONE, payouts()!!.emptyView.visibility)
    }
}
