package pendingorders

import app.chart.dialog.ModifyPendingOrderViewModel
import app.deals.ui.OpenDealViewHolder
import app.deals.DealsFragment
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.model.platform.data.OtrPendingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Market
import testsupport.StandInApp
import testsupport.Trading

/** Job 51: a pending order's price changed on its edit screen, opened from the orders tab. */
@RunWith(RobolectricTestRunner::class)
class ModifyPendingFragmentTest {

    @get:Rule
    val app = StandInApp()

    // The orders tab keeps the page last shown for the next time it opens
    @After
    fun firstPageAgain() { DealsFragment.selectedTab = null }

    @Test
    fun aBuyLimitIsMovedToANewPrice() {
        val market = app.server.market
        val trading = Trading(app) {
            market.placePending(it, "EURUSD", OtrDirection.BUY, OtrPendingType.LIMIT, 10.0, market.quote(market.instrument("EURUSD")).ask!! - 0.01, 0.0, 0.0)
        }
        val page = trading.ordersPage(pending = true, deals = 1)
        // The row's modify button opens the edit screen
        (trading.firstRow(page) as OpenDealViewHolder).binding.thirdButton.performClick()
        val screen = { trading.main.supportFragmentManager.fragments.filterIsInstance<ModifyPendingFragment>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { screen() != null })
        val edit = screen()!!.viewModel
        val ask = market.quote(market.instrument("EURUSD")).ask!!

        // A buy limit above the market would fill at once: refused; below it, it can be sent
        edit.setOpenPrice(Market.roundTo(ask + 0.01, 5))
        assertFalse(edit.canModifyFlow.value)
        val price = Market.roundTo(ask - 0.02, 5)
        edit.setOpenPrice(price)
        assertTrue(edit.canModifyFlow.value)
        // A stop loss at its default level, the stops level below the price, is accepted
        edit.setStopLossEnabled(true)
        assertTrue(edit.canModifyFlow.value)
        edit.setStopLossEnabled(false)
        // An afternoon expiry time, confirmed again unchanged in the time picker, keeps its hour
        edit.setExpirationTime(ModifyPendingOrderViewModel.ExpirationTime.fromHourMinute(15, 30))
        edit.setExpirationTime(ModifyPendingOrderViewModel.ExpirationTime.fromHourMinute(edit.hourMinute.first, edit.hourMinute.second))
        assertEquals("15:30", edit.expirationText)
        edit.refreshExpiryState()

        assertTrue(app.idleUntil { market.pendings(trading.account).single().price == price })
        // Changed, the screen closes back to the orders tab
        assertTrue(app.idleUntil { screen() == null })
    }
}
