package ui.internaltransfer

import com.lanrevex.R
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.ui.binding.ListBinding
import app.ui.binding.TransactionItemBinding
import testsupport.StandInApp
import testsupport.drawFrames
import testsupport.laidOut
import testsupport.openRealAccountCard
import testsupport.shown
import testsupport.showing
import testsupport.shows
import testsupport.tapSideMenuRow

/** Jobs 69 and 70: the transfer form from the wallet and from an account's card, and the transfer history. */
@RunWith(RobolectricTestRunner::class)
class InternalTransferScreensTest {

    @get:Rule
    val app = StandInApp()

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theWalletSendsMoneyToAnAccount() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        app.backend.wallets[user.id]!!.balanceInCents = 100_00
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getWalletInfo() != null && main.binding.navigation.menu.findItem(R.id.nav_profiles) != null })
        // A verified user's side menu, opened by the bar's button, names its row by the screen it opens: tapped by that title, the transfer form
        val title = main.getString(R.string.title_transfer_funds)
        tapSideMenuRow(main, title)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferFragment })
        assertEquals(title, main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
        val form = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val receiver = form.findViewById<AutoCompleteTextView>(R.id.edit_text_receiver)
        assertTrue(app.idleUntil { (receiver.adapter?.count ?: 0) > 0 })
        receiver.onItemClickListener.onItemClick(null, null, 0, 0)
        // Each field says what it holds.
        listOf(R.id.input_layout_sender, R.id.input_layout_receiver, R.id.input_layout_amount, R.id.tl_conversed_amount, R.id.input_layout_pin_code)
            .forEach { assertFalse(form.findViewById<TextInputLayout>(it).hint.isNullOrBlank()) }
        form.findViewById<EditText>(R.id.edit_text_amount).apply { requestFocus(); setText("$ 40") }
        form.findViewById<EditText>(R.id.edit_text_pin_code).setText("1234")
        // The converted amount shows before the transfer can go.
        assertTrue(app.idleUntil { form.findViewById<EditText>(R.id.edit_text_conversed_amount).text.isNotBlank() })
        form.findViewById<android.view.View>(R.id.button_transfer).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferConfirmFragment })
        // Back (the side menu slid shut) from the confirmation leaves it for the form, which shows it again only on Transfer
        drawFrames(main)
        val back = { listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { main.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) } }
        back()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferFragment })
        main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<android.view.View>(R.id.button_transfer).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferConfirmFragment })
        main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
            .findViewById<android.view.View>(R.id.dialogActionButton).performClick()
        assertTrue(app.idleUntil { app.backend.transfers.size == 1 })
        assertEquals(real.address, app.backend.transfers.single().toAddress)
        assertEquals(60_00L, app.backend.wallets[user.id]!!.balanceInCents)
        // The result's OK leads on to the transfer history.
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentByTag(InternalTransferResultDialog::class.java.simpleName)?.view != null })
        main.supportFragmentManager.findFragmentByTag(InternalTransferResultDialog::class.java.simpleName)!!.requireView().findViewById<android.view.View>(R.id.first_button).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is TransferHistoryFragment })
        // The history is a root screen: nothing of the spent transfer stays behind it, and Back never shows the confirmation again
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        back()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(main.shown<InternalTransferConfirmFragment>() == null)
        assertEquals(1, app.backend.transfers.size)
    }

    /** Picks the first receiver, types the amount and the PIN, and taps Transfer once the converted amount shows: the confirmation opens. */
    private fun send(main: AppActivityImpl, form: android.view.View, amount: String) {
        form.findViewById<AutoCompleteTextView>(R.id.edit_text_receiver).onItemClickListener.onItemClick(null, null, 0, 0)
        form.findViewById<EditText>(R.id.edit_text_amount).apply { requestFocus(); setText(amount) }
        form.findViewById<EditText>(R.id.edit_text_pin_code).setText("1234")
        assertTrue(app.idleUntil { form.findViewById<EditText>(R.id.edit_text_conversed_amount).text.isNotBlank() })
        form.findViewById<android.view.View>(R.id.button_transfer).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferConfirmFragment })
    }

    /** Job 69: an amount typed with a decimal comma, as a comma-decimal keyboard gives it, is the amount sent. */
    @Test
    fun anAmountWithADecimalCommaIsTheAmountSent() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        app.backend.wallets[user.id]!!.balanceInCents = 100_00
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getWalletInfo() != null && main.binding.navigation.menu.findItem(R.id.nav_profiles) != null })
        tapSideMenuRow(main, main.getString(R.string.title_transfer_funds))
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferFragment })
        val form = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val receiver = form.findViewById<AutoCompleteTextView>(R.id.edit_text_receiver)
        assertTrue(app.idleUntil { (receiver.adapter?.count ?: 0) > 0 })
        send(main, form, "$ 12,5")
        main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<android.view.View>(R.id.dialogActionButton).performClick()
        assertTrue(app.idleUntil { app.backend.transfers.isNotEmpty() })
        assertEquals(12_50L, app.backend.transfers.single().amountInCents)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theHistoryListsADoneTransfer() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        app.backend.wallets[user.id]!!.balanceInCents = 100_00
        app.backend.transfer(user, app.backend.wallets[user.id]!!.address, real.address, 40_00)
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null && main.binding.navigation.menu.findItem(R.id.nav_main) != null })
        // The verified user's side menu names its first row by the screen it opens: tapped by that title, the history
        val title = main.getString(R.string.money_internal_transfer_history)
        tapSideMenuRow(main, title)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is TransferHistoryFragment })
        assertEquals(title, main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
        val history = main.supportFragmentManager.findFragmentById(R.id.container) as TransferHistoryFragment
        val list = { history.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(resources.Id.recycler_view) }
        assertTrue(app.idleUntil { list()?.adapter?.itemCount == 1 && list()!!.childCount == 1 })
        // Dated today and done.
        val row = list()!!.getChildAt(0)
        assertTrue(row.shows(main.getString(R.string.str_completed)))
        assertTrue(row.shows(java.text.SimpleDateFormat("MMM dd, yyyy hh:mm aa").apply { timeZone = java.util.TimeZone.getTimeZone("EET") }.format(java.util.Date(app.backend.transfers.single().created * 1000))))
        // The filter offers the statuses; a waiting transfer there is none.
        history.requireView().findViewById<android.view.View>(R.id.floating_action_button).performClick()
        assertTrue(app.idleUntil { main.shown<TransferFilterSheet>()?.view?.let { testsupport.listed(it) } == 5 })
        val filters = ListBinding.bind(main.shown<TransferFilterSheet>()!!.requireView()).recyclerView.laidOut()
        val waiting = filters.showing("Waiting")!!
        generateSequence(waiting) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        assertTrue(app.idleUntil { list()?.adapter?.itemCount == 0 })
    }

    /** Job 70: scrolled to its end, the history lists every page of transfers, each once. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theHistoryListsEveryPageOfTransfers() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        app.backend.wallets[user.id]!!.balanceInCents = 100_00
        repeat(45) { app.backend.transfer(user, app.backend.wallets[user.id]!!.address, real.address, 1_00) }
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null && main.binding.navigation.menu.findItem(R.id.nav_main) != null })
        tapSideMenuRow(main, main.getString(R.string.money_internal_transfer_history))
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is TransferHistoryFragment })
        val list = (main.supportFragmentManager.findFragmentById(R.id.container) as TransferHistoryFragment).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(resources.Id.recycler_view)
        assertTrue(app.idleUntil { list.adapter?.itemCount == 20 && list.childCount > 0 })
        // Scrolled down screen by screen, the list loads the further pages; each row shows its transfer's id.
        val shown = mutableSetOf<String>()
        val read = { (0 until list.childCount).forEach { shown += TransactionItemBinding.bind(list.getChildAt(it)).linkText.text.toString() } }
        assertTrue(app.idleUntil { read(); list.scrollBy(0, list.height); read(); list.adapter!!.itemCount >= 45 && !list.canScrollVertically(1) })
        assertEquals(45, list.adapter!!.itemCount)
        assertEquals(app.backend.transfers.map { it.id.toString() }.toSet(), shown)
    }

    /** Job 69: an account's card sends to an account in another currency, converted; the card's account is no receiver. */
    @Test
    fun theAccountCardSendsToAnAccountInAnotherCurrency() {
        val user = app.signedIn()
        app.backend.openAccount(user, "real", "mt5", "EUR", 100, false, 0).balanceInCents = 50_00
        app.backend.accountsOf(user).first { !it.isDemo }.balanceInCents = 100_00
        val main = app.start()
        app.openRealAccountCard(main).requireView().findViewById<android.view.View>(R.id.account_action_g).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferFragment })
        val form = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val receiver = form.findViewById<AutoCompleteTextView>(R.id.edit_text_receiver)
        assertTrue(app.idleUntil { (receiver.adapter?.count ?: 0) == 2 })
        // The sender is the card's account, named by its number (not "Wallet")
        val sender = app.backend.accountsOf(user).single { !it.isDemo && it.number.toString() in form.findViewById<EditText>(R.id.edit_text_sender).text }
        val target = app.backend.accountsOf(user).first { !it.isDemo && it !== sender }
        val receivers = (0 until receiver.adapter.count).map { receiver.adapter.getItem(it).toString() }
        assertTrue(receivers.none { sender.number.toString() in it })
        receiver.onItemClickListener.onItemClick(null, null, receivers.indexOfFirst { target.number.toString() in it }, 0)
        form.findViewById<EditText>(R.id.edit_text_amount).apply { requestFocus(); setText("${if (sender.currency == "USD") "$" else "€"} 40") }
        form.findViewById<EditText>(R.id.edit_text_pin_code).setText("1234")
        assertTrue(app.idleUntil { form.findViewById<EditText>(R.id.edit_text_conversed_amount).text.isNotBlank() })
        form.findViewById<android.view.View>(R.id.button_transfer).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferConfirmFragment })
        val before = target.balanceInCents
        main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<android.view.View>(R.id.dialogActionButton).performClick()
        assertTrue(app.idleUntil { app.backend.transfers.size == 1 })
        // EUR is worth about 1.085 USD on the feed
        val rate = if (sender.currency == "USD") 1 / 1.085 else 1.085
        assertEquals(40_00 * rate, (target.balanceInCents - before).toDouble(), 40_00 * rate * 0.01)
    }

    /** Job 69: money moved off an account with a bonus first shows the bonus that the transfer cancels; confirmed, it is cancelled. */
    @Test
    fun aTransferOffAnAccountWithABonusCancelsTheBonus() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        val deposit = app.backend.completeDeposit(app.backend.requestDeposit(user, real.number, 100_00, "card").id)
        app.backend.takeBonus(user, deposit.id, app.backend.bonusSlug(20))
        val before = real.balanceInCents
        val main = app.start()
        val card = app.openRealAccountCard(main)
        card.requireView().findViewById<android.view.View>(R.id.account_action_g).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferFragment })
        val form = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val receiver = form.findViewById<AutoCompleteTextView>(R.id.edit_text_receiver)
        assertTrue(app.idleUntil { (receiver.adapter?.count ?: 0) == 1 })
        send(main, form, "$ 40")
        val confirm = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        assertEquals(main.getString(R.string.money_internal_transfer_confirm_title), main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
        // The bonus's row spans the screen as the transfer's rows do (deposit and amount apart); the button says what it does and waits for the agreement.
        assertEquals((confirm.findViewById<android.view.View>(R.id.captionText).parent as android.view.View).width, (confirm.showing(deposit.id.toString())!!.parent as android.view.View).width)
        val button = confirm.findViewById<TextView>(R.id.dialogActionButton)
        assertEquals(main.getString(R.string.button_confirm), button.text.toString())
        assertFalse(button.isEnabled)
        confirm.showing(main.getString(R.string.money_transfer_bonuses_agree))!!.performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        assertTrue(app.idleUntil { app.backend.transfers.size == 1 })
        assertTrue(app.backend.takenBonuses.isEmpty())
        // The 20 bonus leaves with its cancelling, the 40 with the transfer.
        assertEquals(before - 20_00 - 40_00, real.balanceInCents)
        // The rule then closes the app with the result open, as the system does; that dismissal leads nowhere.
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentByTag(InternalTransferResultDialog::class.java.simpleName)?.view != null })
    }
}
