/*
 * Sends a delete request for a pending order over the trading socket. It also turns a
 * "trades.delete" notification whose argument is true into a one-shot event that
 * CloseDealsPendingBottomDialog collects to confirm and close itself.
 */
package app.chart.dialog

import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.trading2.DeletePendingOrderRequest
import app.util.asImmutableEvents
import app.util.createSingleEventChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class CloseDealsPendingViewModel : TradingViewModel() {
    private val pendingCloseEvents: MutableSharedFlow<Unit> = createSingleEventChannel()
    /**
     * Read-only view of the events, so only this view model can emit.
     */
    val closeEvents: SharedFlow<Unit> = pendingCloseEvents.asImmutableEvents()

    private val eventsHandler: suspend (SocketSession, NotifyMessage) -> Unit = { _: SocketSession, msg: NotifyMessage ->
        when (msg.eventName) {
            "trades.delete" -> {
                // A false argument emits nothing, so the dialog stays open.
                if (msg.arg as Boolean) {
                    pendingCloseEvents.emitUnit()
                }
            }
        }
    }

    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit
        get() = eventsHandler

    fun closeOrder(order: Long) {
        // When accountSummary is null, no request is sent and no close event follows.
        accountSummary?.sendAccountRequest(DeletePendingOrderRequest(order = order))
    }
}
