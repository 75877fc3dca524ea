package ui.internaltransfer

import com.lanrevex.R
import android.widget.AutoCompleteTextView
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Jobs 69 and 70: the transfer form from the wallet, and the transfer history. */
@RunWith(RobolectricTestRunner::class)
class InternalTransferScreensTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theWalletSendsMoneyToAnAccount() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        app.backend.wallets[user.id]!!.balanceInCents = 100_00
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getWalletInfo() != null })
        main.selectMenuItem(R.id.nav_profiles)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferFragment })
        val form = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val receiver = form.findViewById<AutoCompleteTextView>(R.id.edit_text_receiver)
        assertTrue(app.idleUntil { (receiver.adapter?.count ?: 0) > 0 })
        receiver.onItemClickListener.onItemClick(null, null, 0, 0)
        form.findViewById<EditText>(R.id.edit_text_amount).apply { requestFocus(); setText("$ 40") }
        form.findViewById<EditText>(R.id.edit_text_pin_code).setText("1234")
        // The converted amount shows before the transfer can go.
        assertTrue(app.idleUntil { form.findViewById<EditText>(R.id.edit_text_conversed_amount).text.isNotBlank() })
        form.findViewById<android.view.View>(R.id.button_transfer).performClick()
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
    }

    @Test
    fun theHistoryListsADoneTransfer() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        app.backend.wallets[user.id]!!.balanceInCents = 100_00
        app.backend.transfer(user, app.backend.wallets[user.id]!!.address, real.address, 40_00)
        val main = app.start()
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null })
        main.selectMenuItem(R.id.nav_main)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is TransferHistoryFragment })
        val history = main.supportFragmentManager.findFragmentById(R.id.container) as TransferHistoryFragment
        assertTrue(app.idleUntil { history.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(resources.Id.recycler_view)?.adapter?.itemCount == 1 })
    }
}
