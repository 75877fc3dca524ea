package app.payments.history

import android.view.View
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 67: the side menu's history item lists the user's payment requests. */
@RunWith(RobolectricTestRunner::class)
class TransactionHistoryFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theHistoryItemListsThePendingDeposit() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        app.backend.requestDeposit(user, real.number, 50_00, "card")
        val main = app.start()
        main.selectMenuItem(R.id.nav_transactions_history)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is TransactionHistoryFragment })
        val history = main.supportFragmentManager.findFragmentById(R.id.container) as TransactionHistoryFragment
        assertTrue(app.idleUntil { history.binding.rcDepList.visibility == View.VISIBLE && history.binding.rcDepList.adapter?.itemCount == 1 })
        assertEquals(View.GONE, history.binding.flEmptyListActive.visibility)
    }
}
