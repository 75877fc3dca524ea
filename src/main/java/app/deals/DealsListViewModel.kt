/*
 * Holds one mode's deals, pending or market, taken from an injected list by keeping deals whose
 * command maps to an order type with a matching pending flag. refreshDeals publishes the filtered
 * list and an empty flag through two state flows. Socket messages arrive through tradeHandler:
 * "init" and "order" trigger a refresh, and "tick" quotes are sent as single events on quoteFlow.
 */
package app.deals

import app.di.DealsPlatformListQualifier
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import org.koin.core.component.inject

class DealsListViewModel(private val pendingMode: Boolean) :  TradingViewModel() {
    private var refreshing = false

    /**
     * This list is filtered anew on every refresh, so the published state only reflects it as of
     * the last refreshDeals call.
     */
    private val deals: List<DealsPlatform> by inject(DealsPlatformListQualifier)

    /**
     * Starts true, so the placeholder shows until the first refresh runs.
     */
    private val _emptyState = createMutableState(true)
    val emptyStateFlow = _emptyState.asImmutableState()

    private val _dealsState = createMutableState<List<DealsPlatform>>(emptyList())
    val dealsFlow = _dealsState.asImmutableState()

    private val quoteEvents = createSingleEventChannel<Quote>()

    val quoteFlow = quoteEvents.asImmutableEvents()

    private val eventsHandler: suspend (SocketSession, NotifyMessage) -> Unit = { _, message ->
        when (message.eventName) {
            "init" -> refreshDeals()
            "tick" -> {
                // Ticks that arrive while the list is being rebuilt are dropped
                if (!refreshing) {
                    // A tick whose arg is not a Quote makes this cast throw.
                    quoteEvents.emit(message.arg as Quote)
                }
            }
            "order" -> {
                refreshDeals()
            }
        }
    }

    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit
        get() = eventsHandler

    // --- actions ---

    fun refreshDeals() {
        refreshing = true
        // For example, with pendingMode true, a deal whose cmd maps to a pending type is kept and
        // a market deal is dropped. With pendingMode false it is the reverse.
        val temporaryPendingOrMarkedOrders = deals
            .filter { OrderType.fromCmd(it.cmd).isPending == pendingMode }

        // When nothing matches, the empty flag is set and the deals state is cleared.
        if (temporaryPendingOrMarkedOrders.isEmpty()) {
            _emptyState.value = true
            _dealsState.value = emptyList()
        } else {
            _emptyState.value = false
            _dealsState.value = temporaryPendingOrMarkedOrders
        }
        refreshing = false
    }

    /**
     * Exposes the constructor flag so the fragment can pick the close dialog and analytics event.
     */
    fun isPendingMode(): Boolean {
        return pendingMode
    }
}
