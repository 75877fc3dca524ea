/*
 * Fans socket responses out to keyed handler maps chosen by connection type, and forwards
 * connection-state changes to the reporters. Both callbacks only enqueue work on unbounded
 * channels. Two coroutines on Dispatchers.Default drain those channels in arrival order, so all
 * handlers for one response finish before the next response starts. Handlers write into the shared
 * mutable flows, which the TradingSession2 getters expose read-only. setOperationStorage and
 * setTradingAccount install or replace handlers under fixed keys.
 */
package app.socket.events

import app.search.NotifyMessage
import app.socket.SocketSessionManager
import app.socket.events2.ResponseHandler
import app.socket.events2.TradingSession2
import app.trade.storage.TradeOperationStore
import app.util.asImmutableEvents
import app.util2.JsonRpcResponse
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class OtpMergedListener(
    private val facadeErrorsListeners: MutableMap<String, ResponseHandler>,
    private val facadeEventsListeners: MutableMap<String, ResponseHandler>,
    private val eventErrorsListeners: MutableMap<String, ResponseHandler>,
    private val eventEventsListeners: MutableMap<String, ResponseHandler>,
    private val connectionListeners: List<ConnectionStateReporter>,
    private val eventFlowMutable: MutableSharedFlow<NotifyMessage>,
    private val errorFlowMutable: MutableSharedFlow<NotifyMessage>,
    private val connectionFlowMutable: MutableSharedFlow<NotifyMessage>,
    private val responseFlowMutable: MutableSharedFlow<JsonRpcResponse>,
) : SocketSessionManager.SessionListener, TradingSession2 {

    // flows

    private val eventFlowCold: Flow<NotifyMessage> =
        eventFlowMutable.asImmutableEvents()

    private val errorFlowCold: Flow<NotifyMessage> =
        errorFlowMutable.asImmutableEvents()

    private val responseFlowCold: Flow<JsonRpcResponse> =
        responseFlowMutable.asImmutableEvents()

    // Responses are handled one at a time, in the order they arrived.
    private val responses = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    /**
     * Property initializers and init blocks run in declaration order, so responses already exists
     * when this consumer starts.
     */
    init {
        CoroutineScope(Dispatchers.Default).launch {
            // Each handler call is awaited before the next one, so a handler that suspends delays
            // every later response.
            for (handle in responses) handle()
        }
    }

    private val connectionFlowCold: Flow<NotifyMessage> =
        connectionFlowMutable.asImmutableEvents()

    override fun getErrorUpdates(): Flow<NotifyMessage> = errorFlowCold

    override fun getAccountUpdates(): Flow<NotifyMessage> = eventFlowCold

    /**
     * Account and operation updates share one flow, so a subscriber to either receives every event
     * message.
     */
    override fun getOperationUpdates(): Flow<NotifyMessage> = eventFlowCold

    override fun getStateUpdates(): Flow<JsonRpcResponse> = responseFlowCold

    /**
     * Calling this again replaces both parsers, because they are stored under the same fixed keys.
     */
    override fun setOperationStorage(tradeOperationStorage: TradeOperationStore?) {
        val facadeParser = FacadeSocketListener(
            eventFlowMutable,
            responseFlowMutable,
            tradeOperationStorage
        )
        val errorParser = OtpFacadeErrorParser(
            errorFlowMutable,
            tradeOperationStorage
        )
        // The error parser goes into its own map, and onResponse runs the errors map before the
        // events map.
        facadeEventsListeners["facadeParser"] = facadeParser
        facadeErrorsListeners["facadeError"] = errorParser
    }

    /**
     * Installs one parser and two analytics handlers tied to this account; calling this again with
     * a new account replaces all three.
     */
    override fun setTradingAccount(account: TradingAccount) {
        val facadeAnalytics = TradingAccountEventReporter(account)
        val eventParser = TradingEventListener(eventFlowMutable, account)
        val eventAnalytics = TradingSocketEventLogger(account)
        facadeEventsListeners["facadeAnalytics"] = facadeAnalytics
        eventEventsListeners["eventParser"] = eventParser
        eventEventsListeners["eventAnalytics"] = eventAnalytics
    }

    private val stateChannel = Channel<SocketSessionManager.ConnectionState>(Channel.UNLIMITED)

    /**
     * stateChannel is declared above, so it is initialized before this loop reads it.
     */
    init {
        CoroutineScope(Dispatchers.Default).launch {
            for (state in stateChannel) {
                connectionListeners.forEach { it.reportState(state) }
            }
        }
    }

    /**
     * trySend on an unlimited channel does not suspend and fails only if the channel is closed.
     */
    override fun onStateChanged(state: SocketSessionManager.ConnectionState) {
        // States are queued and reported one at a time in arrival order. onStateChanged returns
        // at once, and listeners run off the caller's thread.
        stateChannel.trySend(state)
    }

    /**
     * Responses are queued and handled one after another, in arrival order.
     */
    override fun onResponse(
        connectionType: SocketSessionManager.ConnectionType,
        response: JsonRpcResponse
    ) {
        when (connectionType) {
            SocketSessionManager.ConnectionType.EVENT -> {
                // The lambda captures the response but reads the maps only when it runs, so
                // handlers installed after enqueueing still see it. Within each map, iteration
                // order is that of the map the caller supplied.
                responses.trySend {
                    eventErrorsListeners.values.forEach {
                        it.handleResponse(response)
                    }
                    eventEventsListeners.values.forEach {
                        it.handleResponse(response)
                    }
                }
            }
            // Facade responses follow the same scheme using the facade maps: error handlers first,
            // then event handlers.
            SocketSessionManager.ConnectionType.FACADE -> {
                responses.trySend {
                    facadeErrorsListeners.values.forEach {
                        it.handleResponse(response)
                    }
                    facadeEventsListeners.values.forEach {
                        it.handleResponse(response)
                    }
                }
            }
            else -> {}
        }
    }
}
