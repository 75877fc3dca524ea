package app.payments.history

import android.view.View
import android.widget.TextView
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.showing

/** Job 67: the side menu's history item lists the user's payment requests. */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theHistoryItemListsThePendingDeposit() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        // Amounts are in cents, so 50_00 is 50.00. The deposit is never completed, so the history
        // should list exactly this one request.
        app.backend.requestDeposit(user, real.number, 50_00, "card")
        val main = app.start()
        main.selectMenuItem(R.id.nav_transactions_history)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is TransactionHistoryFragment })
        val history = main.supportFragmentManager.findFragmentById(R.id.container) as TransactionHistoryFragment
        // Visibility and item count are polled together because the list fills after the fragment
        // is attached. With one row, the empty-list placeholder must be gone.
        assertTrue(app.idleUntil { history.binding.rcDepList.visibility == View.VISIBLE && history.binding.rcDepList.adapter?.itemCount == 1 })
        assertEquals(View.GONE, history.binding.flEmptyListActive.visibility)
    }

    /** Job 67: a pending withdrawal is cancelled from its row, and the filter keeps the requests of the status picked. */
    @Test
    fun aWithdrawalIsCancelledAndTheFilterPicksByStatus() {
        val user = app.signedIn()
        // A balance of 100_00 covers the 20_00 withdrawal requested below.
        val real = app.backend.accountsOf(user).first { !it.isDemo }.apply { balanceInCents = 100_00 }
        // The deposit is completed here, so only the withdrawal is left pending. Both requests are
        // still listed, which gives two rows.
        app.backend.completeDeposit(app.backend.requestDeposit(user, real.number, 50_00, "card").id)
        val withdrawal = app.backend.requestWithdrawal(user, real.address, 20_00, "card")
        val main = app.start()
        main.selectMenuItem(R.id.nav_transactions_history)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is TransactionHistoryFragment })
        // Both are lambdas, so each call looks up the fragment in the container again instead of
        // keeping the first instance.
        val history = { main.supportFragmentManager.findFragmentById(R.id.container) as TransactionHistoryFragment }
        val list = { history().binding.rcDepList.laidOut() }
        // The laid-out child count must also reach 2, because the cancel-button search below walks
        // the laid-out children rather than the adapter.
        assertTrue(app.idleUntil { list().adapter?.itemCount == 2 && list().childCount == 2 })
        assertEquals(main.getString(R.string.history_title), main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
        // Only the pending withdrawal offers its cancel button, which says so; the user confirms in the dialog.
        val cancel = (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.primary_button) }.single { it.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.cancel_request), cancel.text.toString())
        cancel.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.showing(main.getString(R.string.yes))!!.performClick()
        assertTrue(app.idleUntil { withdrawal.status == "canceled" })
        // The filter offers the statuses; picking "Pending" leaves no request.
        assertTrue(app.idleUntil { history().view != null && list().adapter?.itemCount == 2 })
        history().binding.fab.performClick()
        // The wait ends once the filter dialog shows a view tagged "pending". The lookup by tag
        // avoids depending on the option's text.
        assertTrue(app.idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewWithTag<View>("pending") != null })
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<android.widget.RadioButton>("pending").performClick()
        assertTrue(app.idleUntil { history().binding.flEmptyListActive.visibility == View.VISIBLE })
    }
}
