package app.dialogs.modifyorder

import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper
import app.deals.ui.ClosedDealViewHolder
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
import testsupport.composeRoot

/** Job 50: a position's stop loss set from the orders tab's modify sheet, opened by the row's Modify button. */
@RunWith(RobolectricTestRunner::class)
class ModifyOrderComposeBottomDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aStopLossBelowTheBidIsSetOnThePosition() {
        val trading = Trading(app) { app.server.market.openPosition(it, "EURUSD", OtrDirection.BUY, 10.0, 0.0, 0.0) }
        val page = trading.ordersPage(pending = false, deals = 1)
        (trading.firstRow(page) as ClosedDealViewHolder).binding.modifyButton.performClick()
        val sheet = { page.childFragmentManager.fragments.filterIsInstance<ModifyOrderComposeBottomDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { sheet() != null })
        val modify = sheet()!!.viewModel
        val bid = modify.lastQuoteFlow.value!!.bid

        // Each line's hint names the bound of its level: a buy's stop loss at most, its take profit at least, the level the market allows
        modify.setStopLossEnabled(true)
        modify.setTakeProfitEnabled(true)
        // Levels well inside their bounds, so the quotes' moves keep both valid (a level at its bound shows its error instead)
        modify.setStopLoss(Market.roundTo(bid - 0.005, 5))
        modify.setTakeProfit(Market.roundTo(bid + 0.005, 5))
        val texts = { composeRoot(sheet()!!.requireView())!!.semanticsOwner.getAllSemanticsNodes(false).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } } }
        val hints = { texts().map { it.substringBefore(' ') }.filter { it in listOf("Max:", "Min:", "Profit:", "Loss:") } }
        // The hints come as frames pass
        app.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); hints() == listOf("Max:", "Min:") }
        assertEquals(listOf("Max:", "Min:"), hints())

        // A buy's stop loss above the bid is refused; one below it can be sent
        modify.setTakeProfitEnabled(false)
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
