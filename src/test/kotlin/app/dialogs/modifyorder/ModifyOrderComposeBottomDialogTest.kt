package app.dialogs.modifyorder

import com.lanrevex.model.platform.data.OtrDirection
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

/** Job 50: a position's stop loss set from the orders tab's modify sheet. */
@RunWith(RobolectricTestRunner::class)
class ModifyOrderComposeBottomDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aStopLossBelowTheBidIsSetOnThePosition() {
        val trading = Trading(app) { app.server.market.openPosition(it, "EURUSD", OtrDirection.BUY, 10.0, 0.0, 0.0) }
        val page = trading.ordersPage(pending = false, deals = 1)
        page.onCloseDealRequested(page.viewModel.dealsFlow.value.single())
        val sheet = { page.childFragmentManager.fragments.filterIsInstance<ModifyOrderComposeBottomDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { sheet() != null })
        val modify = sheet()!!.viewModel
        val bid = modify.lastQuoteFlow.value!!.bid

        // A buy's stop loss above the bid is refused; one below it can be sent
        modify.setStopLossEnabled(true)
        modify.setStopLoss(Market.roundTo(bid + 0.001, 5))
        assertFalse(modify.canSubmitFlow.value)
        val stopLoss = Market.roundTo(bid - 0.005, 5)
        modify.setStopLoss(stopLoss)
        assertTrue(modify.canSubmitFlow.value)
        modify.submitModification()

        assertTrue(app.idleUntil { app.server.market.positions(trading.account).single().stopLoss == stopLoss })
        assertTrue(app.idleUntil { sheet() == null })
    }
}
