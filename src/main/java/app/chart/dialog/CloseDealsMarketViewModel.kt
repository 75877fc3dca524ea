/*
 * Holds the state behind the close-deal sheet and turns trading socket messages into it. Its
 * handler keeps ticks for the deal's symbol as the latest quote and maps close results onto the
 * processing flag and a one-off success event. The send methods raise the processing flag before
 * sending a close request, and the flag is lowered by the next "trades.close" message.
 */
package app.chart.dialog

import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.trading2.CloseOrderRequest
import app.trading2.DeletePendingOrderRequest
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class CloseDealsMarketViewModel(
    private val deal: DealsPlatform
) : TradingViewModel() {

    private val quoteState = createMutableState<Quote?>(null)
    val quoteFlow: StateFlow<Quote?> = quoteState.asImmutableState()

    /**
     * A close success is sent as an event, not kept as state.
     */
    private val closeRequests = createSingleEventChannel<Unit>()
    val closeEvents: SharedFlow<Unit> = closeRequests.asImmutableEvents()

    private val processingState = createMutableState(false)
    val processingFlow: StateFlow<Boolean> = processingState.asImmutableState()

    /**
     * Each message's arg is cast according to its event name; ticks for other symbols are ignored,
     * and a false close result clears processing without emitting, so the sheet stays open.
     */
    private val eventsHandler: suspend (SocketSession, NotifyMessage) -> Unit = { _, message ->
        when (message.eventName) {
            "tick" -> (message.arg as Quote).run {
                if (deal.symbol == symbol) {
                    quoteState.value = this
                }
            }
            "trades.close" -> {
                processingState.value = false
                if (message.arg as Boolean) {
                    closeRequests.emitUnit()
                }
            }
        }
    }

    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit
        get() = eventsHandler

    /**
     * Volume is in hundredths of a lot; price and timestamp are null if no tick has arrived yet.
     */
    fun sendCloseVolume(order: Long, volume: Int, price: Double?, priceTimestamp: Long?) {
        processingState.value = true
        accountSummary?.sendHistoryRequest(CloseOrderRequest(order, volume, price, priceTimestamp))
    }
    fun sendClose(order: Long) {
        processingState.value = true
        accountSummary?.sendAccountRequest(DeletePendingOrderRequest(order))
    }
}
