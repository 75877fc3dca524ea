/*
 * Tracks one pending-order price line on the chart and keeps its PendingLineState in step with
 * ChartComponent. placePendingLine enables tracking. While tracking is enabled, symbol and
 * time-frame changes redraw the line, and setPendingLine records the chart id of the drawn line.
 * clearPendingLine resets everything to the empty, disabled state.
 */
package app.candles

import android.util.Log
import com.lanrevex.model.platform.Quote
import kotlin.coroutines.CoroutineContext
import app.chart4.ChartComponent
import app.chart4.OrderStatusCode
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState

class PendingLineController(
    override val coroutineContext: CoroutineContext,
    private val chartComponent: ChartComponent,
) : UiEventHost {

    private val pendingLineState =
        createMutableState(PendingLineState.empty())

    val pendingLineFlow = pendingLineState.asImmutableState()

    /**
     * The chart is asked to remove a line only when its id has been recorded; the state is reset
     * to empty either way.
     */
    fun clearPendingLine() {
        val lineId = pendingLineState.value.lineId

        if (lineId != null) {
            chartComponent.removeLine(lineId)
        } else {
            Log.w(LOG_TAG, "Removing pending line on chart is skipped, lineId is null")
        }

        pendingLineState.value = PendingLineState.empty()
    }

    fun onSymbolChanged(symbol: String, lastQuote: Quote?) {
        if (!pendingLineState.value.enabled) {
            Log.v(LOG_TAG, "onSymbolChanged skipped, pending line disabled")
            return
        }

        if (lastQuote == null) {
            Log.w(LOG_TAG, "Last quote for $symbol is null, clearing")
            clearPendingLine()
            return
        }

        // The new line is placed at the bid of the last quote, and lineId stays null until
        // setPendingLine reports the new line's id.
        val price = lastQuote.bid
        Log.i(LOG_TAG, "Changed symbol to $symbol, set price to $price (bid)")

        pendingLineState.value =
            pendingLineState.value.copy(price = price, lineId = null)

        chartComponent.addLine(OrderStatusCode.PENDING, price)
    }

    fun onTimeFrameChanged() {
        if (!pendingLineState.value.enabled) {
            Log.v(LOG_TAG, "OnTimeFrameChanged skipping")
            return
        }

        // Redraws the line at the stored price and forgets the old id until setPendingLine
        // supplies a new one.
        val price = pendingLineState.value.price
        pendingLineState.value = pendingLineState.value.copy(lineId = null)
        chartComponent.addLine(OrderStatusCode.PENDING, price)
    }

    fun updatePendingLinePrice(price: Double, initiatorLineId: String? = null) {
        if (!pendingLineState.value.enabled) {
            Log.w(
                LOG_TAG,
                "Received pending line with id = '$initiatorLineId' for inactive pending line"
            )
            return
        }

        val lineId = pendingLineState.value.lineId

        // A non-null initiator must match the recorded id; for example, while lineId is null, any
        // id passed in is ignored.
        if (initiatorLineId != null && initiatorLineId != lineId) {
            Log.w(LOG_TAG, "Current pending line id '$lineId' " +
                    "neq initiator line id '$initiatorLineId'")
            return
        }

        pendingLineState.value =
            pendingLineState.value.copy(price = price)

        // With an initiator, only the state changes; without one, the price is also pushed to the
        // recorded chart line.
        if (initiatorLineId == null) {
            if (lineId != null) {
                chartComponent.setPriceLine(lineId, OrderStatusCode.PENDING, price)
            } else {
                Log.w(LOG_TAG, "Updating pending line on chart is skipped, lineId is null")
            }
        }
    }

    fun setPendingLine(lineId: String) {
        if (pendingLineState.value.enabled) {
            if (pendingLineState.value.lineId != null) {
                Log.w(
                    LOG_TAG,
                    "Previous pending line (id = '${pendingLineState.value.lineId}') is not null"
                )
            }

            pendingLineState.value = pendingLineState.value.copy(lineId = lineId)
        } else {
            Log.w(LOG_TAG, "Set pending line with id = '$lineId' for inactive pending")
        }
    }

    /**
     * Leaves lineId untouched, so the id of this line also has to arrive through setPendingLine.
     */
    fun placePendingLine(price: Double) {
        chartComponent.addLine(OrderStatusCode.PENDING, price)
        pendingLineState.value =
            pendingLineState.value.copy(price = price, enabled = true)
    }

    companion object {
        private const val LOG_TAG = "Chart:PendingLine"
    }
}
