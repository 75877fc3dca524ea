package app.chart.dialog

import app.deals.ui.OpenDealViewHolder
import app.deals.DealsFragment
import app.ui.binding.ButtonTextBinding
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.model.platform.data.OtrPendingType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.Trading
import testsupport.tap

/** Job 49: a pending order cancelled from the orders tab's pending page. */
@RunWith(RobolectricTestRunner::class)
class CloseDealsPendingBottomDialogTest {

    @get:Rule
    val app = StandInApp()

    // The orders tab keeps the page last shown for the next time it opens
    @After
    fun firstPageAgain() { DealsFragment.selectedTab = null }

    @Test
    fun aPendingOrderIsCancelledFromItsRow() {
        val trading = Trading(app) { account ->
            val market = app.server.market
            // A buy limit of 0.1 lots a cent below the ask
            market.placePending(account, "EURUSD", OtrDirection.BUY, OtrPendingType.LIMIT, 10.0, market.quote(market.instrument("EURUSD")).ask!! - 0.01, 0.0, 0.0)
        }
        val page = trading.ordersPage(pending = true, deals = 1)
        // The row's close button cancels
        (trading.firstRow(page) as OpenDealViewHolder).binding.firstButton.performClick()
        val sheet = { page.childFragmentManager.fragments.filterIsInstance<CloseDealsPendingBottomDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { sheet() != null })
        tap(ButtonTextBinding.bind(sheet()!!.requireView()).button, "Delete")
        assertTrue(app.idleUntil { app.server.market.pendings(trading.account).isEmpty() })
        // Confirmed, the sheet closes and the page shows it has no order
        assertTrue(app.idleUntil { sheet() == null && page.viewModel.emptyStateFlow.value })
    }
}
