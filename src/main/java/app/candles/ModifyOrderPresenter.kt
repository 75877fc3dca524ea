/*
 * Runs one edit session for an order's stop loss and take profit. It keeps every value in a single
 * state object exposed as stateFlow, and mirrors the non-null prices as lines on the chart through
 * chartComponent. loadDeal starts a session, addX, updateX and removeX change a price, and
 * setXLine records the id of a chart line after it has been drawn. submit or cancel removes the
 * recorded lines and resets the state. One-shot OrderEditAction events, such as edit requests and
 * the final ConfirmChanges, leave through events.
 */
package app.candles

import android.util.Log
import app.chart4.ChartComponent
import app.chart4.OrderStatusCode
import app.dialogs.modifyorder.ModifyOrderAnalytics
import app.feed.MoneyTypes
import app.platform.timeframes.PriceOffsetCalculator
import app.screen.UiEventHost
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import kotlin.coroutines.CoroutineContext

class ModifyOrderPresenter(
    override val coroutineContext: CoroutineContext,
    private val chartComponent: ChartComponent,
    private val modifyOrderAnalytics: ModifyOrderAnalytics,
    private val initialTPSLFromQuoteCalculation: PriceOffsetCalculator,
) : UiEventHost {

    /**
     * Each change replaces this value through copy rather than mutating it, so collectors of
     * stateFlow observe every step.
     */
    private val state = createMutableState(ModifyOrderState.empty())
    val stateFlow = state.asImmutableState()

    /**
     * Carries one-shot requests to the screen, separate from the state that stays readable.
     */
    private val eventChannel = createSingleEventChannel<OrderEditAction>()
    val events = eventChannel.asImmutableEvents()

    /**
     * Starts a session from a deal. Line ids stay null until setStopLossLine or setTakeProfitLine
     * records them after the lines below are drawn.
     */
    fun loadDeal(deal: DealsPlatform) {
        // A deal without an open price gets 0.0 as its entry price, which pending orders use as
        // the base for new stop loss and take profit values.
        val openPoint = deal.openPrice ?: 0.0
        val orderType = OrderType.fromCmd(deal.cmd)

        val newState = ModifyOrderState(
            enabled = true,
            hasChanges = false,

            dealId = deal.dealID,
            orderType = orderType,
            order = deal.order,
            digits = deal.digits ?: 5,

            stopLoss = deal.sl.validPrice(),
            stopLossLineId = null,

            takeProfit = deal.tp.validPrice(),
            takeProfitLineId = null,

            direction = deal.dealSide(),
            profitType = MoneyTypes.MoneyWithPoints(
                lots = deal.lots,
                convertedRate = deal.convectorFactor,
                openPrice = deal.openPrice,
            ),
            entryPrice = openPoint,
        )
        // State is published before the lines are drawn, so any id callback that follows lands on
        // this session's state.
        state.value = newState

        // validPrice turned a zero, negative or missing price into null, so no line is drawn for
        // it.
        if (newState.stopLoss != null) {
            chartComponent.addLine(OrderStatusCode.STOP_LOSS, newState.stopLoss)
        }

        if (newState.takeProfit != null) {
            chartComponent.addLine(OrderStatusCode.TAKE_PROFIT, newState.takeProfit)
        }
    }

    /**
     * Only logs; the state and the lines are left untouched.
     */
    fun onSymbolChanged(symbol: String, lastQuote: Quote?) {
        Log.v("Chart:ModifyOrder", "onSymbolChanged($symbol,$lastQuote)")
    }

    /**
     * Redraws both lines, presumably because the chart was rebuilt. A disabled session has nothing
     * to draw.
     */
    fun onTimeFrameChanged() {
        if (!state.value.enabled) {
            Log.d("Chart:ModifyOrder", "OnTimeFrameChanged skipping")
            return
        }

        val (takeProfit, stopLoss) = state.value
            .run { takeProfit to stopLoss }

        // Old ids are cleared before the lines are re-added. Otherwise a stale id would make
        // updateX reject drags from the new lines and would move or remove a line that no longer
        // exists.
        state.value = state.value.copy(
            stopLossLineId = null,
            takeProfitLineId = null,
        )

        if (takeProfit != null) {
            chartComponent.addLine(OrderStatusCode.TAKE_PROFIT, takeProfit)
        }
        if (stopLoss != null) {
            chartComponent.addLine(OrderStatusCode.STOP_LOSS, stopLoss)
        }
    }

    /**
     * ##### StopLoss
     */

    fun addStopLoss(quote: Quote) {
        // Skips the call when no session is active.
        if (!state.value.enabled) {
            Log.w("Chart:ModifyOrder", "Adding StopLoss in inactive state, operation is stopped")
            return
        }
        // An existing stop loss only triggers a warning. The method carries on and replaces the
        // value.
        if (state.value.stopLoss != null || state.value.stopLossLineId != null) {
            Log.w(
                "Chart:ModifyOrder",
                "Adding StopLoss: SL is not null (val=${state.value.stopLoss}) or lineId is not null(val=${state.value.stopLossLineId})",
            )
        }

        modifyOrderAnalytics.trackStopLossEnabled()

        // Pending orders derive the initial stop loss from the stored entry price. Market orders
        // derive it from the current quote.
        val stopLoss = if (state.value.orderType.isPending) {
            initialTPSLFromQuoteCalculation.getStopLossPrice(
                direction = state.value.direction,
                digits = state.value.digits,
                entryPrice = state.value.entryPrice,
            )
        } else {
            initialTPSLFromQuoteCalculation.getStopLevelPrice(
                direction = state.value.direction,
                digits = state.value.digits,
                quote = quote,
            )
        }

        // The id is reset because the line is new. Until setStopLossLine records its id,
        // updateStopLoss rejects prices that come from a line.
        state.value = state.value.copy(
            hasChanges = true,
            stopLoss = stopLoss,
            stopLossLineId = null,
        )
        chartComponent.addLine(OrderStatusCode.STOP_LOSS, stopLoss)
    }

    /**
     * Runs even when no session is active. The chart line is removed only if its id has been
     * recorded.
     */
    fun removeStopLoss() {
        modifyOrderAnalytics.trackStopLossDisabled()

        state.value.stopLossLineId?.let { lineId ->
            chartComponent.removeLine(lineId)
        }

        state.value = state.value.copy(
            hasChanges = true,
            stopLoss = null,
            stopLossLineId = null,
        )
    }

    /**
     * Called with the id of the line drawn by addLine, which links later drags and programmatic
     * moves to it.
     */
    fun setStopLossLine(lineId: String) {
        state.value = state.value.copy(stopLossLineId = lineId)
    }

    /**
     * initiatorLineId is set when the price comes from dragging a line on the chart, and null when
     * it comes from elsewhere.
     */
    fun updateStopLoss(price: Double, initiatorLineId: String? = null) {
        val lineId = state.value.stopLossLineId

        if (!state.value.enabled) {
            Log.w(
                "Chart:ModifyOrder",
                "Received stop loss price from line with id = '$initiatorLineId' for inactive state",
            )
            return
        }
        // Rejects prices from foreign or stale lines. For example, with the stored id "a",
        // update(1.1, "b") is dropped, while update(1.1, "a") is accepted. With no stored id, any
        // initiator is rejected.
        if (initiatorLineId != null && initiatorLineId != lineId) {
            Log.w(
                "Chart:ModifyOrder",
                "Current stop loss line id '$lineId' neq initiator line id '$initiatorLineId'",
            )
            return
        }

        state.value = state.value.copy(
            hasChanges = true,
            stopLoss = price,
        )

        // Only a change from outside the chart moves the line. A drag already placed the line, so
        // it is not moved back.
        if (initiatorLineId == null) {
            if (lineId != null) {
                chartComponent.setPriceLine(lineId, OrderStatusCode.STOP_LOSS, price)
            } else {
                Log.w("Chart:ModifyOrder", "Updating StopLoss line on chart is skipped, stopLossLineId is null")
            }
        }
    }

    /**
     * Asks the screen to open the stop loss editor.
     */
    fun emitPrimaryAction() {
        eventChannel.offerEvent(OrderEditAction.EditStopLoss)
    }

    /**
     * ##### TakeProfit
     */

    fun addTakeProfit(quote: Quote) {
        // Mirrors addStopLoss: inactive sessions are skipped, and an existing value is only warned
        // about and then overwritten.
        if (!state.value.enabled) {
            Log.w("Chart:ModifyOrder", "Adding TakeProfit in inactive state, operation is stopped")
            return
        }
        if (state.value.takeProfit != null || state.value.takeProfitLineId != null) {
            Log.w(
                "Chart:ModifyOrder",
                "Adding TakeProfit: TP is not null (val=${state.value.takeProfit}) or lineId is not null(val=${state.value.takeProfitLineId})",
            )
        }

        modifyOrderAnalytics.trackTakeProfitEnabled()

        // Pending orders use the entry price as the base, and market orders use the quote, through
        // the calculator methods named here.
        val takeProfit = if (state.value.orderType.isPending) {
            initialTPSLFromQuoteCalculation.getTakeProfitPrice(
                direction = state.value.direction,
                digits = state.value.digits,
                entryPrice = state.value.entryPrice,
            )
        } else {
            initialTPSLFromQuoteCalculation.getOpenPrice(
                direction = state.value.direction,
                digits = state.value.digits,
                quote = quote,
            )
        }

        // The id is reset until setTakeProfitLine records the new line's id.
        state.value = state.value.copy(
            hasChanges = true,
            takeProfit = takeProfit,
            takeProfitLineId = null,
        )
        chartComponent.addLine(OrderStatusCode.TAKE_PROFIT, takeProfit)
    }

    /**
     * Runs without checking enabled. The line is removed only when its id is known.
     */
    fun removeTakeProfit() {
        modifyOrderAnalytics.trackTakeProfitDisabled()

        state.value.takeProfitLineId?.let { lineId ->
            chartComponent.removeLine(lineId)
        }

        state.value = state.value.copy(
            hasChanges = true,
            takeProfit = null,
            takeProfitLineId = null,
        )
    }

    fun setTakeProfitLine(lineId: String) {
        state.value = state.value.copy(takeProfitLineId = lineId)
    }

    /**
     * Follows the same rules as updateStopLoss: the session must be enabled, a drag must come from
     * the current take profit line, and the line is moved only when the change came from outside
     * the chart.
     */
    fun updateTakeProfit(price: Double, initiatorLineId: String? = null) {
        val lineId = state.value.takeProfitLineId

        if (!state.value.enabled) {
            Log.w(
                "Chart:ModifyOrder",
                "Received take profit price from line with id = '$initiatorLineId' for inactive state",
            )
            return
        }
        if (initiatorLineId != null && initiatorLineId != lineId) {
            Log.w(
                "Chart:ModifyOrder",
                "Current take profit line id '$lineId' neq initiator line id '$initiatorLineId'",
            )
            return
        }

        state.value = state.value.copy(
            hasChanges = true,
            takeProfit = price,
        )

        if (initiatorLineId == null) {
            if (lineId != null) {
                chartComponent.setPriceLine(lineId, OrderStatusCode.TAKE_PROFIT, price)
            } else {
                Log.w("Chart:ModifyOrder", "Updating TakeProfit line on chart is skipped, takeProfitLineId is null")
            }
        }
    }

    /**
     * Asks the screen to open the take profit editor.
     */
    fun emitSecondaryAction() {
        eventChannel.offerEvent(OrderEditAction.EditTakeProfit)
    }

    /**
     * ##### Actions
     */

    fun submit() {
        // The values are captured before clearLines resets the state. Reversing these two calls
        // would send empty values.
        eventChannel.offerEvent(OrderEditAction.ConfirmChanges(state.value.toLineValues()))
        clearLines()
    }

    /**
     * Ends the session without sending any values.
     */
    fun cancel() {
        clearLines()
    }

    /**
     * Removes whichever lines have recorded ids, then resets the state.
     */
    private fun clearLines() {
        // When no id is recorded, an info log takes the place of the removal.
        state.value.takeProfitLineId?.let(chartComponent::removeLine)
            ?: Log.i(
                "Chart:ModifyOrder",
                "Removing TakeProfit line on chart is skipped, takeProfitLineId is null",
            )

        state.value.stopLossLineId?.let(chartComponent::removeLine)
            ?: Log.i(
                "Chart:ModifyOrder",
                "Removing StopLoss line on chart is skipped, stopLossLineId is null",
            )

        // Resetting to the empty state drops the prices, the ids and the hasChanges flag from the
        // finished session.
        state.value = ModifyOrderState.empty()
    }

}
