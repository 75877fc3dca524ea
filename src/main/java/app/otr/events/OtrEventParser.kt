/*
 * Turns trading-socket JSON-RPC responses into state changes and listener notifications.
 * handleResponse picks a handler from the response id, and the handler parses the result into a
 * typed object with Gson. It then updates shared injected state: the symbol, deal and
 * instrument-group lists, the account snapshot held by DataManager, the price alert store and the
 * profit calculator. Finally it emits NotifyMessage values on eventFlow. Symbol lookups and
 * account updates depend on data that processInitEvent loads. Closed deals from close events are
 * buffered until the next closed-positions history response merges them in.
 */
package app.otr.events

import app.di.DataManager
import app.di.DealsPlatformListQualifier
import app.di.InstrumentGroupListQualifier
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.socket.events2.ResponseHandler
import app.socketprotocol.SocketEvent
import app.trading2.DealsProfitCalculator
import app.trading2.GetCandlesRequest
import app.trading2.PriceAlertRequest
import app.trading2.PriceAlertStore
import app.util2.JsonRpcResponse
import app.util2.TradeMath
import com.google.gson.Gson
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.data.ClosePositionResult
import com.lanrevex.model.platform.data.DealsDataToDomainMapper
import com.lanrevex.model.platform.data.OpenPositionResult
import com.lanrevex.model.platform.data.OtrBalanceChangedData
import com.lanrevex.model.platform.data.OtrBonusChangedData
import com.lanrevex.model.platform.data.OtrCandlesResult
import com.lanrevex.model.platform.data.OtrCandlesToDomainMapper
import com.lanrevex.model.platform.data.OtrClosedPositionResult
import com.lanrevex.model.platform.data.OtrClosedPositions
import com.lanrevex.model.platform.data.OtrGetPriceAlertsResult
import com.lanrevex.model.platform.data.OtrInitResponse
import com.lanrevex.model.platform.data.OtrPriceAlertResult
import com.lanrevex.model.platform.data.OtrQuoteData
import com.lanrevex.model.platform.data.PartialClosePositionResult
import com.lanrevex.model.platform.data.PendingPositionAcceptedResult
import com.lanrevex.model.platform.data.PendingPositionCanceledResult
import com.lanrevex.model.platform.data.PendingPositionExecutedResult
import com.lanrevex.model.platform.data.PositionUpdatedResult
import com.lanrevex.model.platform.data.RequiredMarginResult
import com.lanrevex.model.platform.data.SymbolDataToDomainMapper
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * accountCurrency is used only to build quoteStore. accountNumber is the fallback owner for price
 * alerts whose result carries no account number.
 */
class OtrEventParser(
    private val eventFlow: MutableSharedFlow<NotifyMessage>,
    accountCurrency: String,
    private val accountNumber: Long,
    ) : KoinComponent, ResponseHandler {

    /**
     * Pending candle requests keyed by response id. processCandlesEvent removes an entry when its
     * response arrives and drops responses whose id has no entry.
     */
    private val candleRequests: MutableMap<String, GetCandlesRequest> by inject()
    /**
     * Pending price-alert list requests keyed by response id. An entry is removed when its
     * response arrives, and only its presence matters.
     */
    private val priceAlertRequests: MutableMap<String, PriceAlertRequest> by inject()
    /**
     * Its webSocketResponse is the account snapshot. Handlers change its balance and margin fields
     * in place and skip the update when it is null.
     */
    private val tradingAccount: DataManager by inject()
    /**
     * The symbol, deal and group lists are changed in place with clear, add and remove, never
     * reassigned.
     */
    private val symbols: MutableList<Symbol> by inject(qualifier = SymbolListQualifier)
    private val deals: MutableList<DealsPlatform> by inject(qualifier = DealsPlatformListQualifier)
    private val instrumentGroups: ArrayList<InstrumentGroup> by inject(qualifier = InstrumentGroupListQualifier)
    private val symbolMapper: SymbolDataToDomainMapper = SymbolDataToDomainMapper()
    private val dealsMapper: DealsDataToDomainMapper = DealsDataToDomainMapper()
    private val candlesMapper: OtrCandlesToDomainMapper = OtrCandlesToDomainMapper()

    /**
     * Closed deals recorded from close and partial-close events, held until
     * processClosedPositionsEvent merges them into the history it emits and clears them.
     */
    private val pendingClosedDeals: MutableList<DealsPlatform> = mutableListOf()
    /**
     * Receives every quote and changed deal, including the initial last quotes that initialize
     * loads.
     */
    private val quoteStore: DealsProfitCalculator = DealsProfitCalculator(accountCurrency)
    private val gson = Gson()
    private val priceAlertStore: PriceAlertStore by inject()


    /**
     * response.id serves as the event name here. For candle and price-alert responses it is also
     * the key into the pending request maps, so one id must fit both uses.
     */
    override suspend fun handleResponse(response: JsonRpcResponse) {

        // If the lookup throws IllegalArgumentException, the stack trace is printed and the
        // response is dropped without any emission.
        var event: SocketEvent = try {
            SocketEvent.findByEventName(response.id)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return
        }

        // Events not listed fall through to else and are ignored.
        when (event) {
            SocketEvent.INIT -> processInitEvent(response)
            SocketEvent.TICK -> processTickEvent(response)
            SocketEvent.TICKS -> processTicksEvent(response)

            SocketEvent.BALANCE_CHANGED -> processBalanceChangedEvent(response)
            SocketEvent.BONUS_CHANGED -> processBonusChangedEvent(response)

            SocketEvent.PENDING_POSITION_ACCEPTED -> processPendingPositionAcceptedEvent(response)
            SocketEvent.PENDING_POSITION_CANCELED -> processPendingPositionCanceledEvent(response)
            SocketEvent.PENDING_POSITION_EXECUTED -> processPendingPositionExecutedEvent(response)
            SocketEvent.POSITION_CLOSED -> processPositionClosedEvent(response)
            SocketEvent.POSITION_OPENED -> processPositionOpenedEvent(response)
            SocketEvent.POSITION_PARTIAL_CLOSED -> processPositionPartialClosedEvent(response)
            SocketEvent.POSITION_UPDATED -> processPositionUpdatedEvent(response)

            SocketEvent.GET_CLOSED_POSITIONS -> processClosedPositionsEvent(response)
            // The close reply's content is not read; listeners only get a completion signal.
            SocketEvent.CLOSE_POSITION -> processCloseEvent()
            // Both candle event kinds go through the same request-matching handler.
            SocketEvent.GET_CANDLES, SocketEvent.CANDLES -> processCandlesEvent(response)
            SocketEvent.GET_PRICE_ALERTS -> processGetPriceAlertsEvent(response)

            SocketEvent.EVENT_PRICE_ALERT_CREATED -> processPriceAlertCreatedEvent(response)
            SocketEvent.EVENT_PRICE_ALERT_DELETED -> processPriceAlertDeletedEvent(response)
            SocketEvent.EVENT_PRICE_ALERT_EXECUTED -> processPriceAlertExecutedEvent(response)

            SocketEvent.REQUIRED_MARGIN -> processRequiredMarginEvent(response)
            else -> {}
        }
    }

    /**
     * Handles the price alerts list response.
     *
     * Responses without a matching pending request are ignored; otherwise the received
     * alerts are loaded for the account and listeners are notified.
     *
     * @param response The JSON-RPC response from the platform.
     */
    suspend fun processGetPriceAlertsEvent(response: JsonRpcResponse) {
        // Parsing runs before the request check, so a result that cannot be parsed fails even when
        // the id has no pending request.
        val priceAlertResult = parseResponse(response, OtrGetPriceAlertsResult::class.java)

        val request = priceAlertRequests.remove(response.id) ?: return

        priceAlertStore.loadPriceAlerts(accountNumber, priceAlertResult.priceAlerts)

        // The message carries no payload; listeners read the alerts from priceAlertStore.
        eventFlow.emit(NotifyMessage(SocketEvent.GET_PRICE_ALERTS.eventName))
    }

    suspend fun processInitEvent(response: JsonRpcResponse) {
        val initResponse = parseResponse(response, OtrInitResponse::class.java)
        // initialize must finish before "init" is emitted, so listeners see the refilled lists and
        // the new account snapshot.
        initialize(initResponse)

        eventFlow.emit(NotifyMessage("init"))
        // Sends the account part of the init response as received, before any conversion to units.
        eventFlow.emit(NotifyMessage("login_otr", initResponse.account))
    }

    suspend fun processPendingPositionAcceptedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, PendingPositionAcceptedResult::class.java)
        // The symbol may be null if init has not loaded it; the mapper still receives the raw
        // position.
        val newDeal = dealsMapper.map(
            result.position,
            symbol = symbols.find { it.symbol == result.position.symbol }
        )
        // Puts the new pending order at the front of the deal list and sets hasOpenDeals on its
        // symbol.
        addDeals(listOf(newDeal))
        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-add", newDeal)))
        // openPrice and volume must be non-null here. Volume is divided by 100 for the open
        // action, so 250 becomes 2.5.
        val orderOpenAction = OrderOpenAction (
            type = OrderType.fromCmd(newDeal.cmd),
            order = newDeal.order,
            symbol = newDeal.symbol,
            price = newDeal.openPrice!!,
            volume = newDeal.volume!!.div(100.0),
            stopLoss = newDeal.sl,
            takeProfit = newDeal.tp,
            expiration = newDeal.expiration?.toLong(),
            comment = newDeal.comment,
            status = newDeal.state
        )
        eventFlow.emit(NotifyMessage("trades.open", orderOpenAction))
    }

    suspend fun processPendingPositionCanceledEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, PendingPositionCanceledResult::class.java)

        val symbol = symbols.find { it.symbol == result.position.symbol }
        val newDeal = dealsMapper.map(
            result.position,
            symbol = symbol
        )

        // Removes the deal whose order matches. An unknown order leaves the list unchanged but
        // still triggers both emissions.
        deals.find { it.order == newDeal.order }?.let {
            deals.remove(it)
        }
        symbol?.let {
            // hasOpenDeals is recomputed from the remaining deals, so it stays true while another
            // deal on the symbol exists.
            it.hasOpenDeals = deals.any { deal -> deal.symbol == it.symbol }
        }
        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-delete", newDeal)))
        eventFlow.emit(NotifyMessage("trades.delete", true))
    }

    suspend fun processPendingPositionExecutedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, PendingPositionExecutedResult::class.java)

        val position = result.position
        val symbol = symbols.find { it.symbol == position.symbol }
        val newDeal = dealsMapper.map(
            position,
            symbol = symbol
        )

        // Replaces the matching pending entry at its index, so the list order is kept. If no entry
        // matches, the executed position is not added.
        deals.find { it.order == newDeal.order }?.let {
            deals[deals.indexOf(it)] = newDeal
        }
        symbol?.let {
            it.hasOpenDeals = true
        }
        // accountMargin arrives in hundredths, so 12345 becomes 123.45. Equity is left as is, and
        // margin level and free margin are recomputed from it.
        tradingAccount.webSocketResponse?.let {
            it.margin = result.accountMargin.toDouble().div(100.0)
            it.marginLevel = TradeMath.calculateMarginLevel(it.equity, it.margin)
            it.freeMargin = TradeMath.calculateFreeMargin(it.equity, it.margin)
        }
        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-change", newDeal)))
        val orderOpenAction = OrderOpenAction (
            type = OrderType.fromCmd(newDeal.cmd),
            order = newDeal.order,
            symbol = newDeal.symbol,
            price = newDeal.openPrice!!,
            volume = newDeal.volume!!.div(100.0),
            stopLoss = newDeal.sl,
            takeProfit = newDeal.tp,
            expiration = newDeal.expiration?.toLong(),
            comment = newDeal.comment,
            status = newDeal.state
        )
        eventFlow.emit(NotifyMessage("trades.open", orderOpenAction))
    }
    suspend fun processPositionClosedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, ClosePositionResult::class.java)

        // This emits the updated account as "login" before the closed deal is announced.
        updateAccountMargin(result.accountBalance, result.accountMargin)
        // Buffers the closed deal so the next history response includes it even if the server
        // history does not yet.
        addClosedPosition(result.closedPosition)

        // positionId is matched against each deal's order. The symbol flag is recomputed only when
        // a deal was actually removed.
        deals.find { it.order == result.positionId }?.let { deal ->
            deals.remove(deal)
            symbols.find { deal.symbol == it.symbol }?.let { symbol ->
                symbol.hasOpenDeals = deals.any { it.symbol == symbol.symbol }
            }
        }

        // Listeners receive the closed-position record, not the removed open deal.
        val closedDeal = dealsMapper.map(
            result.closedPosition,
            symbol = symbols.find { it.symbol == result.closedPosition.symbol }
        )

        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-close", closedDeal)))
    }

    suspend fun processPositionOpenedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OpenPositionResult::class.java)
        val newDeal = dealsMapper.map(
            result.position,
            symbol = symbols.find { it.symbol == result.position.symbol }
        )
        // Unlike the execute path, an opened position is always prepended, even if a deal with the
        // same order exists.
        addDeals(listOf(newDeal))

        // Same hundredths conversion and recomputation as for an executed pending order.
        tradingAccount.webSocketResponse?.let {
            it.margin = result.accountMargin.toDouble().div(100.0)
            it.marginLevel = TradeMath.calculateMarginLevel(it.equity, it.margin)
            it.freeMargin = TradeMath.calculateFreeMargin(it.equity, it.margin)
        }

        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-add", newDeal)))

        val orderOpenAction = OrderOpenAction (
            type = OrderType.fromCmd(newDeal.cmd),
            order = newDeal.order,
            symbol = newDeal.symbol,
            price = newDeal.openPrice!!,
            volume = newDeal.volume!!.div(100.0),
            stopLoss = newDeal.sl,
            takeProfit = newDeal.tp,
            expiration = newDeal.expiration?.toLong(),
            comment = newDeal.comment,
            status = newDeal.state
        )
        eventFlow.emit(NotifyMessage("trades.open", orderOpenAction))
    }

    suspend fun processPositionPartialClosedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, PartialClosePositionResult::class.java)

        // The closed part updates balance and margin and is buffered for history like a full
        // close.
        updateAccountMargin(result.accountBalance, result.accountMargin)
        addClosedPosition(result.closedPosition)

        val positionParsed = dealsMapper.map(
            result.position,
            symbol = symbols.find { it.symbol == result.position.symbol }
        )
        // Only quoteStore gets the remaining position; the deals list entry for it is not replaced
        // here.
        quoteStore.updateDeal(positionParsed)

        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-change", positionParsed)))

        // The closed part is announced separately as "order-close" after the "order-change" for
        // the remaining position.
        val partialClosed = dealsMapper.map(
            result.closedPosition,
            symbol = symbols.find { it.symbol == result.position.symbol }
        )
        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-close", partialClosed)))
    }

    suspend fun processPositionUpdatedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, PositionUpdatedResult::class.java)
        // Changes go to quoteStore and listeners only; the deals list is not touched.
        val position = dealsMapper.map(
            result.position,
            symbol = symbols.find { it.symbol == result.position.symbol }
        )
        quoteStore.updateDeal(position)
        eventFlow.emit(NotifyMessage("order", NotifyMessage("order-change", position)))
    }

    /**
     * Handles a price alert creation event: stores the alert for the account
     * (falling back to this parser's account) and notifies listeners.
     *
     * @param response The JSON-RPC response from the platform.
     */
    suspend fun processPriceAlertCreatedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrPriceAlertResult::class.java)

        // Store the price alert
        priceAlertStore.addPriceAlert(result.accountNumber ?: accountNumber, result.symbol, result.price)

        // Emit the price alert result to listeners
        eventFlow.emit(NotifyMessage(SocketEvent.EVENT_PRICE_ALERT_CREATED.eventName, result))
    }

    /**
     * Handles a price alert deletion event: removes the stored alert and notifies listeners.
     *
     * @param response The JSON-RPC response from the platform.
     */
    suspend fun processPriceAlertDeletedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrPriceAlertResult::class.java)

        priceAlertStore.removePriceAlert(result.accountNumber ?: accountNumber, result.symbol, result.price)

        eventFlow.emit(NotifyMessage(SocketEvent.EVENT_PRICE_ALERT_DELETED.eventName, result))

    }

    /**
     * An executed alert is removed from the store the same way as a deleted one, with the same
     * account fallback.
     */
    suspend fun processPriceAlertExecutedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrPriceAlertResult::class.java)

        priceAlertStore.removePriceAlert(result.accountNumber ?: accountNumber, result.symbol, result.price)

        eventFlow.emit(NotifyMessage(SocketEvent.EVENT_PRICE_ALERT_EXECUTED.eventName, result))

    }

    suspend fun processRequiredMarginEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, RequiredMarginResult::class.java)
        // The parsed result is forwarded without touching any state.
        eventFlow.emit(NotifyMessage("required.margin", result))
    }

    suspend fun processTickEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrQuoteData::class.java)
        val quote: Quote = symbolMapper.getQuoteFromData(result)
        // The calculator is updated before listeners get the quote.
        quoteStore.onQuoteUpdate(quote)
        eventFlow.emit(NotifyMessage(SocketEvent.TICK.eventName, quote))
    }

    suspend fun processTicksEvent(response: JsonRpcResponse) {
        // Each quote in the batch is emitted as its own TICK message, so listeners only handle
        // single-quote messages.
        val result = parseResponse(response, Array<OtrQuoteData>::class.java)
        result.forEach { data ->
            val quote: Quote = symbolMapper.getQuoteFromData(data)
            quoteStore.onQuoteUpdate(quote)
            eventFlow.emit(NotifyMessage(SocketEvent.TICK.eventName, quote))
        }
    }


    /**
     * Both inputs are in hundredths, so a balance of 150000 becomes 1500.0. Equity is not
     * recomputed here even though balance changes. Nothing is emitted when no account snapshot
     * exists.
     */
    suspend fun updateAccountMargin(balance: Long, accountMargin: Long) {
        tradingAccount.webSocketResponse?.let {
            it.balance = balance.toDouble().div(100.0)
            it.margin = accountMargin.toDouble().div(100.0)
            it.marginLevel = TradeMath.calculateMarginLevel(it.equity, it.margin)
            it.freeMargin = TradeMath.calculateFreeMargin(it.equity, it.margin)
            eventFlow.emit(NotifyMessage("login", it))
        }
    }

    suspend fun processBalanceChangedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrBalanceChangedData::class.java)

        tradingAccount.webSocketResponse?.let {
            // Equity is recomputed from the new balance and allProfit before margin level and free
            // margin, because both depend on equity.
            it.balance = result.balance / 100
            it.equity = TradeMath.calculateEquity(it, it.allProfit)
            it.marginLevel = TradeMath.calculateMarginLevel(it.equity, it.margin)
            it.freeMargin = TradeMath.calculateFreeMargin(it.equity, it.margin)
            eventFlow.emit(NotifyMessage("login", it))
        }


    }

    suspend fun processBonusChangedEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrBonusChangedData::class.java)
        tradingAccount.webSocketResponse?.let {
            // The bonus becomes the account credit, followed by the same equity, margin level and
            // free margin recalculation as a balance change.
            it.credit = result.bonus / 100
            it.equity = TradeMath.calculateEquity(it, it.allProfit)
            it.marginLevel = TradeMath.calculateMarginLevel(it.equity, it.margin)
            it.freeMargin = TradeMath.calculateFreeMargin(it.equity, it.margin)
            eventFlow.emit(NotifyMessage("login", it))
        }
    }

    suspend fun processCloseEvent() {
        eventFlow.emit(NotifyMessage("trades.close", true))
    }

    suspend fun processCandlesEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrCandlesResult::class.java)

        // The request is removed whether or not mapping succeeds. Its timeframe tells the mapper
        // how to build candles, and the id goes with the emission so listeners can match their
        // request.
        val candlesRequest = candleRequests.remove(response.id) ?: return

        val candlesList = candlesMapper.map(result, candlesRequest.timeframe)
        eventFlow.emit(NotifyMessage("chart.get", candlesList, response.id))
    }

    suspend fun processClosedPositionsEvent(response: JsonRpcResponse) {
        val result = parseResponse(response, OtrClosedPositionResult::class.java).closedPositions

        // Each server record is mapped with its symbol, which is null when the symbol is not
        // loaded.
        val tempDeals: MutableList<DealsPlatform> = mutableListOf()
        result.forEach { data ->
            tempDeals.add(dealsMapper.map(data, symbols.find { it.symbol == data.symbol }))
        }

        var dealsToSend: List<DealsPlatform> = tempDeals
        // Local records come first, so distinctBy keeps the local copy of a duplicate. For
        // example, a buffered close of order 7 and a history row for order 7 with the same volume,
        // profit and close time collapse to one entry. Two partial closes of order 7 with
        // different volumes both stay.
        if (pendingClosedDeals.isNotEmpty()) {
            // Merge locally recorded closes with the history, dropping duplicates
            dealsToSend = (pendingClosedDeals + tempDeals)
                .distinctBy { listOf(it.order, it.volume, it.profit, it.close_time) }
                .toList()
            // Cleared only after a merge, so buffered closes appear in exactly one history
            // emission.
            pendingClosedDeals.clear()
        }
        eventFlow.emit(NotifyMessage("trades.getHistory", dealsToSend))
    }

    /**
     * Only fills the buffer; nothing is emitted until a history response arrives.
     */
    fun addClosedPosition(closedPosition: OtrClosedPositions) {
        val newClosedDeal = dealsMapper.map(
            closedPosition,
            symbols.find { it.symbol == closedPosition.symbol }
        )
        pendingClosedDeals.add(newClosedDeal)
    }

    /**
     * The parameter shadows the field, hence this.deals. addAll at index 0 keeps the given order
     * and places the new deals before existing ones.
     */
    fun addDeals(deals: List<DealsPlatform>) {
        this.deals.addAll(0, deals)
        // Walks every deal, not just the new ones, and only ever sets flags to true. Clearing a
        // flag is left to the remove paths.
        this.deals.forEach { deal ->
            symbols.find { it.symbol == deal.symbol }?.let {
                it.hasOpenDeals = true
            }
        }
    }


    fun initialize(response: OtrInitResponse) {
        // All three shared lists are emptied first, so a repeated init replaces earlier data
        // instead of adding to it.
        instrumentGroups.clear()
        symbols.clear()
        deals.clear()

        // Groups sorted by their order field. The same list is given to the symbol mapper, so
        // symbols link to these group objects.
        val groups = response.symbolTypes.sortedBy { it.order }.map {
            InstrumentGroup(it.name, it.name, it.order)
        }

        // A fresh mapper instance is used here instead of symbolMapper.
        symbols.addAll(response.symbols.sortedBy { it.order }.map { symbolData ->
            SymbolDataToDomainMapper().map(
                symbolData = symbolData,
                instrumentGroups = groups
            )
        })

        instrumentGroups.addAll(groups)
        // Favorites is inserted at index 0 with order -1 after the server groups, so it always
        // comes first.
        instrumentGroups.add(0, InstrumentGroup("Favorites", "Favorites", -1))


        // Open positions are sorted newest first by open time.
        val newDeals = response.positions.sortedByDescending { it.openTimestamp }.map { deal ->
            dealsMapper.map(
                deal,
                symbol = symbols.find { it.symbol == deal.symbol }
            )
        }
        addDeals(newDeals)

        val pendingDeals = response.pendings.sortedByDescending { it.openTimestamp }.map { deal ->
            dealsMapper.map(
                deal,
                symbol = symbols.find { it.symbol == deal.symbol }
            )
        }
        // Pending orders are added after positions. Because addDeals prepends, the pending block
        // ends up ahead of the positions in the list.
        addDeals(pendingDeals)

        // Every amount is divided by 100. freeMargin is (equity − margin) / 100, so equity 500000
        // and margin 120000 give 3800.0. marginLevel is not set here.
        tradingAccount.webSocketResponse = response.account.run {
            TradingAccountWebSocketResponse(
                balance = balance.toDouble().div(100.0),
                credit = bonus.toDouble().div(100.0),
                login = accountId,
                leverage = leverage,
                equity = equity.toDouble().div(100.0),
                margin = margin.toDouble().div(100.0),
                freeMargin = equity.toDouble().minus(margin).div(100.0)
            )
        }

        // Seeds the calculator with each symbol's last quote from init, before any tick arrives.
        symbols.forEach { symbol ->
            quoteStore.onQuoteUpdate(symbol.last)
        }

    }
    /**
     * The result is turned into text with toString and parsed again as classOfT, so callers rely
     * on that text being JSON of the expected shape.
     */
    fun <T> parseResponse(response: JsonRpcResponse, classOfT: Class<T>): T {
        return gson.fromJson(response.result.toString(), classOfT)
    }

    companion object
}
