/*
 * Receives JSON-RPC style text messages from the trading socket and turns them into updates of
 * shared app state and notifications. onMessage2 normalises each message into a JsonRpcResponse,
 * and handleResponse either republishes an error with a remapped code or picks a handler by id
 * prefix. Handlers parse the payload with Gson and map it to domain objects. They then mutate the
 * symbol, group and deal lists and the account snapshot held by DataManager, and feed quotes or
 * deals to dealManager. Every outcome reaches observers through publishMessage, and socket state
 * changes are forwarded the same way.
 */
package otr.websocket

import android.util.Log
import app.di.DataManager
import app.di.DealsPlatformListQualifier
import app.di.InstrumentGroupListQualifier
import app.di.SymbolListQualifier
import com.google.gson.Gson
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.WebSocketError
import com.lanrevex.model.platform.data.ClosePositionResult
import com.lanrevex.model.platform.data.DealsDataToDomainMapper
import com.lanrevex.model.platform.data.OpenPositionResult
import com.lanrevex.model.platform.data.OtrBalanceChangedData
import com.lanrevex.model.platform.data.OtrBonusChangedData
import com.lanrevex.model.platform.data.OtrCandlesResult
import com.lanrevex.model.platform.data.OtrCandlesToDomainMapper
import com.lanrevex.model.platform.data.OtrClosedPositionResult
import com.lanrevex.model.platform.data.OtrClosedPositions
import com.lanrevex.model.platform.data.OtrInitResponse
import com.lanrevex.model.platform.data.OtrQuoteData
import com.lanrevex.model.platform.data.PartialClosePositionResult
import com.lanrevex.model.platform.data.PendingPositionAcceptedResult
import com.lanrevex.model.platform.data.PendingPositionCanceledResult
import com.lanrevex.model.platform.data.PendingPositionExecutedResult
import com.lanrevex.model.platform.data.PositionUpdatedResult
import com.lanrevex.model.platform.data.SymbolDataToDomainMapper
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.OtrApi
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import app.core.SessionStore
import app.search.NotifyMessage
import app.trading2.DealsProfitCalculator
import app.trading2.GetCandlesRequest
import app.trading2.ResponseListener
import app.trading2.SocketManager
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.network.errors.OtrSocket
import app.util2.JsonRpcResponse
import app.util2.TradeMath
import java.util.Observable

/**
 * Observers registered through java.util.Observable receive a NotifyMessage for each handled
 * event; the SocketManager and OtrSocket.Listener callbacks are the entry points.
 */
class OtrWebSocketManager(
    private val api: OtrApi,
    private val preferences: SessionStore
) : Observable(), SocketManager, KoinComponent, OtrSocket.Listener {
    /**
     * Resolved from Koin only on first access, so constructing this class does not need
     * DataManager registered yet.
     */
    private val accountLazy = lazy { get<DataManager>() }
    val account by accountLazy
    /**
     * Must be assigned before any init, tick, partial close or position update message arrives;
     * otherwise Kotlin throws UninitializedPropertyAccessException on first use.
     */
    lateinit var dealManager: DealsProfitCalculator

    /**
     * The symbol, deal and group lists come from the Koin container and are mutated in place here,
     * never replaced, so every holder of the same instance sees the changes.
     */
    private val symbolsLazy = lazy { get<MutableList<Symbol>>(SymbolListQualifier) }
    val symbols: MutableList<Symbol> by symbolsLazy

    private val dealsLazy = lazy { get<MutableList<DealsPlatform>>(DealsPlatformListQualifier) }
    private val deals: MutableList<DealsPlatform> by dealsLazy

    private val groupsLazy = lazy { get<ArrayList<InstrumentGroup>>(InstrumentGroupListQualifier) }
    val groups: ArrayList<InstrumentGroup> by groupsLazy

    private val symbolMapper = SymbolDataToDomainMapper()
    private val dealMapper = DealsDataToDomainMapper()
    private val candleMapper = OtrCandlesToDomainMapper()
    /**
     * Keyed by the full message id; handleCandles removes an entry when its answer arrives.
     */
    private val pendingCandleRequests by lazy { get<MutableMap<String, GetCandlesRequest>>() }

    /**
     * Prefixes matched with startsWith in handleResponse, so an id such as "get_candles" followed
     * by extra characters still routes to the candle handler.
     */
    object Ids {
        const val balance = "balance_changed"
        const val bonus = "bonus_changed"

        @Suppress("ConstPropertyName")
        const val init = "init"

        @Suppress("ConstPropertyName")
        const val tick = "tick"
        const val open = "position_opened"
        const val close = "close_position"
        const val closed = "position_closed"
        const val partialClosed = "position_partial_closed"
        const val pendingAccepted = "pending_position_accepted"
        const val pendingCanceled = "pending_position_canceled"
        const val pendingExecuted = "pending_position_executed"
        const val updatePosition = "position_updated"
        const val history = "get_closed_positions"
        const val getCandles = "get_candles"
    }

    override fun authenticate(platformType: PlatformType, token: String, listener: ResponseListener) {
    }

    /**
     * Replies carry "id" and "result", while server-pushed events carry "method" and "params";
     * both shapes fall back to one another, so a single dispatcher handles them alike.
     */
    override fun onMessage2(message: String) {
        val jo = JSONObject(message)
        val id = jo.optString("id", jo.optString("method"))
        val result = jo.opt("result") ?: jo.opt("params")
        val error = jo.optJSONObject("error")
        handleResponse(
            JsonRpcResponse(id, result, error)
        )
    }

    /**
     * Checks in order: errors first, then the first id prefix that matches. Unknown ids are only
     * logged.
     */
    private fun handleResponse(response: JsonRpcResponse) {
        val id = response.id
        // Ticks are kept out of the debug log; every other message is logged in full.
        if (!id.startsWith(Ids.tick)) Log.d("WebSocketManagerOtr", response.toString())

        if (response.error != null) {
            Log.e("WebSocketManagerOtr", "error response received: $response")
            // Server error codes are translated into the codes used elsewhere in the app, and
            // unlisted codes pass through unchanged. For example, a server code of 14 becomes 133,
            // and a code of 42 stays 42.
            val error = Gson().fromJson(response.error.toString(), WebSocketError::class.java)
            val code = error.code
            val convertedError = WebSocketError(
                when (code) {
                    7 -> 129
                    5 -> 133
                    14 -> 133
                    3 -> 134
                    4 -> 136
                    8, 9, 10, 11, 12, 13 -> 130
                    1, 2 -> 1
                    -32602 -> 3
                    else -> code
                },
                error.message
            )
            publishMessage(NotifyMessage("error_request", convertedError))
            // Returning here means an error reply never reaches a success handler, even when its
            // id matches a prefix.
            return
        }


        when {
            id.startsWith(Ids.init) -> handleInit(response)
            id.startsWith(Ids.tick) -> handleTick(response)

            id.startsWith(Ids.balance) -> handleBalanceChanged(response)
            id.startsWith(Ids.bonus) -> handleBonusChanged(response)

            id.startsWith(Ids.open) -> handlePositionOpened(response)
            id.startsWith(Ids.close) -> handleCloseAck(response)
            id.startsWith(Ids.closed) -> handlePositionClosed(response)
            id.startsWith(Ids.partialClosed) -> handlePositionPartialClosed(response)

            id.startsWith(Ids.pendingAccepted) -> handlePendingAccepted(response)
            id.startsWith(Ids.pendingCanceled) -> handlePendingCanceled(response)
            id.startsWith(Ids.pendingExecuted) -> handlePendingExecuted(response)

            id.startsWith(Ids.history) -> handleClosedPositions(response)
            id.startsWith(Ids.updatePosition) -> handlePositionUpdated(response)
            id.startsWith(Ids.getCandles) -> handleCandles(response)

            else -> Log.e("WebSocketManagerOtr", "Unprocessed socket message: $response")
        }
    }

    /**
     * The balance is divided by 100 and stored. Equity, margin level and free margin are then
     * recomputed from it and the stored total profit. Nothing happens if no account snapshot
     * exists yet, which is the case before init.
     */
    private fun handleBalanceChanged(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, OtrBalanceChangedData::class.java)
        val response = account.webSocketResponse

        if (response != null) {
            response.balance = data.balance / 100
            response.equity = TradeMath.calculateEquity(response, response.allProfit)
            response.marginLevel = TradeMath.calculateMarginLevel(response.equity, response.margin)
            response.freeMargin = TradeMath.calculateFreeMargin(response.equity, response.margin)
            publishMessage(NotifyMessage("login", response))
        }
    }

    /**
     * Works the same way as handleBalanceChanged, but the scaled bonus is written to credit.
     */
    private fun handleBonusChanged(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, OtrBonusChangedData::class.java)
        val response = account.webSocketResponse

        if (response != null) {
            response.credit = data.bonus / 100
            response.equity = TradeMath.calculateEquity(response, response.allProfit)
            response.marginLevel = TradeMath.calculateMarginLevel(response.equity, response.margin)
            response.freeMargin = TradeMath.calculateFreeMargin(response.equity, response.margin)
            publishMessage(NotifyMessage("login", response))
        }
    }

    /**
     * The new position goes to the front of deals, and the account margin is replaced by the
     * scaled value (for example 12345 gives 123.45). Two notifications follow: an "order-add"
     * inside an "order" message, and a "trades.open" action whose volume is divided by 100.0 (250
     * becomes 2.5). If openPrice or volume is null, the !! operators throw.
     */
    private fun handlePositionOpened(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, OpenPositionResult::class.java)
        val symbol = symbols.firstOrNull { data.position.symbol == it.symbol }
        val mapped = dealMapper.map(data.position, symbol)
        addOpenDeals(listOf(mapped))
        account.webSocketResponse?.apply {
            margin = data.accountMargin.toDouble() / 100
            marginLevel = TradeMath.calculateMarginLevel(equity, margin)
            freeMargin = TradeMath.calculateFreeMargin(equity, margin)
        }
        publishMessage(NotifyMessage("order", NotifyMessage("order-add", mapped)))
        val orderOpen = OrderOpenAction(
            OrderType.fromCmd(mapped.cmd),
            mapped.order,
            mapped.symbol,
            mapped.openPrice!!,
            mapped.volume!!.div(100.0),
            mapped.sl,
            mapped.tp,
            mapped.expiration?.toLong(),
            mapped.comment,
            status = mapped.state
        )
        publishMessage(NotifyMessage("trades.open", orderOpen))
    }

    /**
     * The account totals are updated first. The closed part is buffered for the next history
     * reply, and the remaining open part replaces the stored deal through dealManager.
     */
    private fun handlePositionPartialClosed(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, PartialClosePositionResult::class.java)
        updateBalanceAndMargin(data.accountBalance, data.accountMargin)
        addClosedPosition(data.closedPosition)

        val symbol = symbols.firstOrNull { data.position.symbol == it.symbol }
        val mapped = dealMapper.map(data.position, symbol)
        dealManager.updateDeal(mapped)
        publishMessage(NotifyMessage("order", NotifyMessage("order-change", mapped)))
    }

    /**
     * The balance update and the buffering of the closed record always happen. Removal and the
     * "order-close" notice happen only if a deal with the same order id is held locally.
     */
    private fun handlePositionClosed(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, ClosePositionResult::class.java)
        updateBalanceAndMargin(data.accountBalance, data.accountMargin)
        addClosedPosition(data.closedPosition)

        val deal = deals.firstOrNull { it.order == data.positionId }
        if (deal != null) {
            deals.remove(deal)
            symbols.firstOrNull { it.symbol == deal.symbol }?.apply {
                // hasOpenDeals is recomputed after the removal, so it turns false only when this
                // was the symbol's last deal.
                hasOpenDeals = deals.any { it.symbol == symbol }
            }
            publishMessage(NotifyMessage("order", NotifyMessage("order-close", deal)))
        }
    }

    /**
     * Only confirms that the close request was accepted; the deal list changes later, when
     * "position_closed" arrives.
     */
    private fun handleCloseAck(response: JsonRpcResponse) {
        publishMessage(NotifyMessage("trades.close", true))
    }

    /**
     * Lets dealManager replace the stored deal and recompute it. The symbol is looked up by name
     * and may be null if it is unknown.
     */
    private fun handlePositionUpdated(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, PositionUpdatedResult::class.java)
        val symbol = symbols.firstOrNull { data.position.symbol == it.symbol }
        val mapped = dealMapper.map(data.position, symbol)
        dealManager.updateDeal(mapped)
        publishMessage(NotifyMessage("order", NotifyMessage("order-change", mapped)))
    }

    /**
     * Follows the same path as handlePositionOpened, but the account margin is left untouched.
     */
    private fun handlePendingAccepted(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, PendingPositionAcceptedResult::class.java)
        val symbol = symbols.firstOrNull { data.position.symbol == it.symbol }
        val mapped = dealMapper.map(data.position, symbol)
        addOpenDeals(listOf(mapped))

        publishMessage(NotifyMessage("order", NotifyMessage("order-add", mapped)))
        val orderOpen = OrderOpenAction(
            OrderType.fromCmd(mapped.cmd),
            mapped.order,
            mapped.symbol,
            mapped.openPrice!!,
            mapped.volume!!.div(100.0),
            mapped.sl,
            mapped.tp,
            mapped.expiration?.toLong(),
            mapped.comment,
            status = mapped.state
        )
        publishMessage(NotifyMessage("trades.open", orderOpen))
    }

    /**
     * Removes the matching pending deal by order id and recomputes the symbol's flag from what is
     * left. A cancel for an unknown order still publishes both notifications.
     */
    private fun handlePendingCanceled(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, PendingPositionCanceledResult::class.java)
        val symbol = symbols.firstOrNull { data.position.symbol == it.symbol }
        val mapped = dealMapper.map(data.position, symbol)
        deals.firstOrNull { it.order == mapped.order }?.apply {
            deals.remove(this)
        }
        symbol?.apply { hasOpenDeals = deals.any { it.symbol == this.symbol } }
        publishMessage(NotifyMessage("order", NotifyMessage("order-delete", mapped)))
        publishMessage(NotifyMessage("trades.delete", true))
    }

    private fun handlePendingExecuted(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, PendingPositionExecutedResult::class.java)
        val symbol = symbols.firstOrNull { data.position.symbol == it.symbol }
        val mapped = dealMapper.map(data.position, symbol)
        // The executed deal takes the pending deal's place at the same index, so list order is
        // kept. If no pending deal with that order exists, the executed one is not added.
        deals.firstOrNull { it.order == mapped.order }?.let { deals[deals.indexOf(it)] = mapped }
        symbol?.apply { hasOpenDeals = true }
        account.webSocketResponse?.apply {
            margin = data.accountMargin.toDouble() / 100
            marginLevel = TradeMath.calculateMarginLevel(equity, margin)
            freeMargin = TradeMath.calculateFreeMargin(equity, margin)
        }
        publishMessage(NotifyMessage("order", NotifyMessage("order-change", mapped)))
        val orderOpen = OrderOpenAction(
            OrderType.fromCmd(mapped.cmd),
            mapped.order,
            mapped.symbol,
            mapped.openPrice!!,
            mapped.volume!!.div(100.0),
            mapped.sl,
            mapped.tp,
            mapped.expiration?.toLong(),
            mapped.comment,
            status = mapped.state
        )
        publishMessage(NotifyMessage("trades.open", orderOpen))
    }

    /**
     * Closed records received between history requests; handleClosedPositions merges them into its
     * next reply and then empties this list.
     */
    private val pendingDeals: MutableList<DealsPlatform> = mutableListOf()

    private fun addClosedPosition(closedPosition: OtrClosedPositions) {
        val symbol = symbols.firstOrNull { closedPosition.symbol == it.symbol }
        val deal = dealMapper.map(closedPosition, symbol)
        pendingDeals.add(deal)
    }

    /**
     * The init payload is required: if Gson returns null, the !! throws. State is rebuilt before
     * "init" and "login_otr" are published, so observers read the fresh lists.
     */
    private fun handleInit(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val initResponse = gson.fromJson(json, OtrInitResponse::class.java)

        loadInitData(initResponse!!)
        val initMessage = NotifyMessage("init")
        val loginMessage = NotifyMessage("login_otr", initResponse.account)
        publishMessage(initMessage)
        publishMessage(loginMessage)
    }

    /**
     * Both amounts arrive multiplied by 100 as Longs. For example, a balance of 250075 is stored
     * as 2500.75. Equity is left as it was, and the derived margin fields are recomputed from it.
     */
    private fun updateBalanceAndMargin(accountBalance: Long, accountMargin: Long) {
        account.apply {
            webSocketResponse?.let {
                it.balance = accountBalance.toDouble() / 100
                it.margin = accountMargin.toDouble() / 100
                it.marginLevel = TradeMath.calculateMarginLevel(
                    it.equity,
                    it.margin
                )
                it.freeMargin = TradeMath.calculateFreeMargin(
                    it.equity,
                    it.margin
                )
                publishMessage(NotifyMessage("login", it))
            }
        }
    }

    /**
     * New deals go to the front of the list. The loop then rescans every deal, not only the new
     * ones, and sets hasOpenDeals on each matching symbol; it never clears the flag.
     */
    private fun addOpenDeals(completeDeals: List<DealsPlatform>) {
        deals.addAll(0, completeDeals)

        for (deal in deals) {
            val symbol = symbols.firstOrNull { deal.symbol == it.symbol }
            symbol ?: continue
            symbol.hasOpenDeals = true
        }
    }

    /**
     * All three lists are cleared before refilling, so a repeated init replaces state instead of
     * appending to it.
     */
    private fun loadInitData(initResponse: OtrInitResponse) {
        groups.clear()
        symbols.clear()
        deals.clear()
        val instrumentGroups = initResponse.symbolTypes
            .sortedBy { it.order }
            .map { InstrumentGroup(it.name, it.name, it.order) }
        // Symbols are mapped against the freshly built groups, so each symbol can be linked to its
        // group before the groups are published.
        symbols.addAll(initResponse.symbols
            .sortedBy { it.order }
            .map {
                SymbolDataToDomainMapper().map(it, instrumentGroups)
            })
        groups.addAll(instrumentGroups)
        // Favorites is inserted at index 0 with order -1, ahead of the server groups, which are
        // sorted by their order.
        groups.add(0, InstrumentGroup("Favorites", "Favorites", -1))

        // maps deals to platform deals
        val openDeals = initResponse.positions.sortedByDescending { it.openTimestamp }.map {
            dealMapper.map(it, symbols.firstOrNull { symbol -> it.symbol == symbol.symbol })
        }

        // Pending deals are added after positions, and both go to the front. The final list
        // therefore holds pendings first, newest first, followed by positions, newest first.
        addOpenDeals(openDeals) // add all open deals

        val pendingDeals = initResponse.pendings.sortedByDescending { it.openTimestamp }
            .map {
                dealMapper.map(it, symbols.firstOrNull { symbol -> it.symbol == symbol.symbol })
            }

        addOpenDeals(pendingDeals) // add all pending deals

        // maps account to platform account
        account.webSocketResponse =
            TradingAccountWebSocketResponse(
                leverage = initResponse.account.leverage,
                login = initResponse.account.accountId,
                balance = initResponse.account.balance / 100.0,
                credit = initResponse.account.bonus / 100.0,
                equity = initResponse.account.equity / 100.0,
                margin = initResponse.account.margin / 100.0,
                freeMargin = (initResponse.account.equity - initResponse.account.margin) / 100.0
            )

        // Pushes each symbol's last known quote to dealManager, so profits of the restored deals
        // can be computed before the first tick arrives.
        symbols.forEach { dealManager.onQuoteUpdate(it.last) }
    }

    /**
     * Each tick is passed to dealManager first and then published as "tick", so observers see
     * profits already updated for that quote.
     */
    private fun handleTick(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, OtrQuoteData::class.java)
        val quote = symbolMapper.getQuoteFromData(data)
        dealManager.onQuoteUpdate(quote)
        val notify = NotifyMessage("tick", quote)
        publishMessage(notify)
    }

    private fun handleCandles(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, OtrCandlesResult::class.java)
        // Answers whose id has no pending request are dropped. The request's timeframe is needed
        // to map the candles.
        val request = pendingCandleRequests.remove(response.id) ?: return
        publishMessage(NotifyMessage("chart.get", candleMapper.map(data!!, request.timeframe)))
    }

    /**
     * Buffered closed records are placed ahead of the server history. Duplicates are removed by
     * order, volume, profit and close time, and the first copy is kept. For example, a buffered
     * close that also appears in the server list is listed once, as the buffered copy. When the
     * buffer is empty, the server list is published unchanged.
     */
    private fun handleClosedPositions(response: JsonRpcResponse) {
        val gson = Gson()
        val json = response.result.toString()
        val data = gson.fromJson(json, OtrClosedPositionResult::class.java)
        var completeDeals: List<DealsPlatform> = data.closedPositions.map {
            dealMapper.map(it, symbols.firstOrNull { symbol -> it.symbol == symbol.symbol })
        }

        if (pendingDeals.isNotEmpty()) {
            completeDeals = (pendingDeals + completeDeals).distinctBy {
                listOf(it.order, it.volume, it.profit, it.close_time)
            }.toMutableList()
            pendingDeals.clear()
        }
        publishMessage(NotifyMessage("trades.getHistory", completeDeals))
    }

    /**
     * java.util.Observable only notifies observers after setChanged, so both calls are needed for
     * each message.
     */
    fun publishMessage(message: NotifyMessage) {
        setChanged()
        notifyObservers(message)
    }

    /**
     * Both reconnect states give "reconnect_attempt", opening gives "connect" and a failed
     * reconnect gives "error". Any other state publishes nothing.
     */
    override fun onStateChanged(state: OtrSocket.SocketState) {
        val message = when (state) {
            OtrSocket.SocketState.ReconnectAttempt,
            is OtrSocket.SocketState.Reconnecting -> "reconnect_attempt"

            OtrSocket.SocketState.Opened -> "connect"
            OtrSocket.SocketState.ReconnectFailed -> "error"
            else -> null
        }
        message ?: return

        publishMessage(NotifyMessage(message))
    }

    companion object
}
