/*
 * Routes each incoming socket response by its event id, keeps shared in-memory trading state up to
 * date, and re-emits the event as a NotifyMessage on the shared flow. The symbol, instrument group
 * and deal lists are injected and changed in place, so other holders of them see every change.
 * INIT replaces that state through updateState, and later order events patch it through
 * applyEvent. Errors are passed to the reporter instead of being thrown to the caller.
 */
package app.socket.events

import app.chart7.ServerClock
import app.core.ErrorReporter
import app.di.DataManager
import app.di.DealsPlatformListQualifier
import app.di.InstrumentGroupListQualifier
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.socket.PlatformResponsesContainer
import app.socket.SocketEvent
import app.socket.events2.ResponseHandler
import app.trading2.DealsProfitCalculator
import app.util2.JsonRpcResponse
import app.util2.TradeMath
import com.google.gson.Gson
import com.lanrevex.data.network.TradingResponseException
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.data.DealsDataToDomainMapper
import com.lanrevex.model.platform.data.OtpDealsPlatform
import com.lanrevex.model.platform.data.OtpSymbolData
import com.lanrevex.model.platform.data.SymbolDataToDomainMapper
import com.lanrevex.model.platform.data.mapQuoteFromData
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TradingEventListener(
    private val eventFlow: MutableSharedFlow<NotifyMessage>,
    account: TradingAccount
) : ResponseHandler, KoinComponent {

    private val errorHandler: ErrorReporter by inject()
    private val accountStore: DataManager by inject()
    /**
     * These three lists are mutated in place, never reassigned, so the instances shared through
     * injection stay current.
     */
    private val symbols: MutableList<Symbol> by inject(qualifier = SymbolListQualifier)
    private val instrumentGroups: ArrayList<InstrumentGroup> by inject(qualifier = InstrumentGroupListQualifier)
    private val deals: MutableList<DealsPlatform> by inject(qualifier = DealsPlatformListQualifier)
    private val dealsMapper = DealsDataToDomainMapper()
    /**
     * Gets every tick quote, and is set up with the account's currency.
     */
    private val quotes = DealsProfitCalculator(
        accountCurrency = account.currency,
    )

    /**
     * Any uncaught failure, including failed casts of response.result, ends in the outer catch.
     * The order and symbol branches catch their own errors first so that the report names the
     * event.
     */
    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            when (SocketEvent.fromEventName(response.id)) {
                SocketEvent.UPDATE_ORDER -> {
                    try {
                        val res = JSONObject(response.result.toString())
                        val eventName = res.getString("event")
                        val data = Gson().fromJson(
                            res.getString("payload"),
                            OtpDealsPlatform::class.java
                        )
                        // If Gson returns null for the payload, this throws and the inner catch
                        // reports it.
                        val domainData = dealsMapper.map(data!!)
                        // Wraps the event name and deal inside an outer "order" message, which is
                        // the exact shape applyEvent unpacks.
                        val notify = NotifyMessage("order", NotifyMessage(eventName, domainData))
                        // Local deals and symbol flags are updated before emitting, so collectors
                        // already see the new state.
                        applyEvent(notify)
                        eventFlow.emit(notify)
                    } catch (e: Exception) {
                        errorHandler.reportError(
                            TradingResponseException(
                            "Error on receiving ms-event order: ${response.result}",
                            e
                        ))
                    }
                }
                SocketEvent.UPDATE_USER_INFO -> {
                    // If result is not a JSONObject, res is null, the parse gives null, and the
                    // cast below fails into the outer catch.
                    val res = response.result as? JSONObject
                    val data = Gson().fromJson(
                        res?.getString("payload"),
                        TradingAccountWebSocketResponse::class.java
                    ) as TradingAccountWebSocketResponse
                    // Copies only the balance, and does nothing while no account response is
                    // stored, as before INIT.
                    accountStore.webSocketResponse?.balance = data.balance
                    eventFlow.emit(NotifyMessage(response.id, data))
                }
                SocketEvent.TICK -> {
                    val args = response.result as Array<Any>
                    val quote: Quote = mapQuoteFromData(args)
                    // The calculator is fed before the quote is emitted.
                    quotes.onQuoteUpdate(quote)
                    eventFlow.emit(NotifyMessage(response.id, quote))
                }
                SocketEvent.CHANGE_SYMBOL -> {
                    try {
                        val resObj = JSONObject(response.result.toString())
                        val symbolData = Gson().fromJson(
                            resObj.getJSONObject("payload").toString(),
                            OtpSymbolData::class.java
                        )
                        val domainData = SymbolDataToDomainMapper().map(symbolData!!)
                        // Finds the first symbol with the same name and updates it in place. An
                        // unknown symbol changes nothing, but the event is still emitted.
                        for (symbolIndex in symbols.indices) {
                            if (symbols[symbolIndex].symbol == domainData.symbol) {
                                symbols[symbolIndex].updateAfterSymbolChange(domainData)
                                break
                            }
                        }
                        eventFlow.emit(NotifyMessage(response.id, response.result))
                    } catch (e: Exception) {
                        errorHandler.reportError(TradingResponseException(
                            "Error on receiving ms-event symbol: ${response.result}",
                            e
                        ))
                    }
                }
                SocketEvent.TIME -> {
                    // The result text must parse as a Long; otherwise NumberFormatException goes
                    // to the outer catch.
                    ServerClock.setServerTime(response.result.toString().toLong())
                    eventFlow.emit(NotifyMessage(response.id))
                }
                SocketEvent.INIT -> {
                    val initResponse = response.result as PlatformResponsesContainer
                    // The INIT result carries a full snapshot of groups, symbols, open deals and
                    // the account.
                    updateState(initResponse.symbolsGroupResponse, initResponse.symbolsResponse, initResponse.openDealsResponse, initResponse.userProfileResponse)
                    eventFlow.emit(NotifyMessage(response.id, response.result))
                }
                SocketEvent.CONNECT,
                SocketEvent.DISCONNECT,
                SocketEvent.ERROR,
                SocketEvent.CONNECT_ERROR,
                SocketEvent.RECONNECT,
                SocketEvent.RECONNECT_ATTEMPT,
                SocketEvent.RECONNECT_FAILED,
                SocketEvent.RECONNECT_ERROR -> {
                    // Connection lifecycle events pass on only their event id.
                    eventFlow.emit(NotifyMessage(response.id))
                }
                else -> {}
            }
        } catch (e: Throwable) {
            errorHandler.reportError(TradingResponseException("Error on facade response handling: $response}", e))
        }
    }

    /**
     * Does nothing, not even storing the account, unless groups, symbols and open deals are all
     * non-null.
     */
    private fun updateState(
        groups: List<InstrumentGroup>?,
        allSymbols: ArrayList<Symbol>?,
        allOpenDeals: ArrayList<OtpDealsPlatform>?,
        account: TradingAccountWebSocketResponse?,
    ) {
        if (groups != null && allSymbols != null && allOpenDeals != null) {
            symbols.clear()
            deals.clear()
            // Symbols must be filled before updateInstrumentGroups, which filters groups by the
            // symbol types present, and before the open-deal flags are set.
            symbols.addAll(allSymbols)
            updateInstrumentGroups(groups)
            // Newest deals first
            val domainDeals = allOpenDeals.sortedBy { -it.open_time!! }.map { dealsMapper.map(it) }
            deals.addAll(domainDeals)

            // Only sets flags to true. Symbols without deals keep the value they arrived with.
            deals.forEach { deal ->
                val symbol = symbols.find { it.symbol == deal.symbol }
                symbol?.hasOpenDeals = true
            }
            account?.let {
                // Equity needs allProfit, and free margin needs the new equity and margin, so
                // these lines must run in this order. Margin and margin level come from the stored
                // margin info when it exists; otherwise the account's own values are kept.
                it.allProfit = with(TradeMath) { domainDeals.sumOverallProfit() }.toDouble()
                it.equity = TradeMath.calculateEquity(it, it.allProfit)
                it.margin = accountStore.marginLevelInfo?.margin ?: it.margin
                it.marginLevel = accountStore.marginLevelInfo?.margin_level ?: it.marginLevel
                it.freeMargin = TradeMath.calculateFreeMargin(it.equity, it.margin)
            }
            // Stored even when account is null, which clears any earlier response.
            accountStore.webSocketResponse = account
        }
    }

    private fun applyEvent(data: NotifyMessage?) {
        // Returns early, leaving the flags as they were, unless the message holds an inner message
        // with an event name and a DealsPlatform.
        val payload = data?.arg as? NotifyMessage ?: return
        val eventName = payload.eventName ?: return
        val deal = payload.arg as? DealsPlatform ?: return
        when(eventName) {
            "order-add" -> {
                // Appends without checking for an existing deal with the same order.
                deals.add(deal)
            }
            "order-change", "order-delete", "order-close" -> {
                // Deals are matched by their order field. Events for unknown orders leave the list
                // unchanged.
                val index = deals.indexOfFirst { it.order == deal.order }
                if (index != -1) {
                    if (eventName == "order-change") {
                        deals[index] = deal
                    } else {
                        deals.removeAt(index)
                    }
                }
            }
        }
        // Every symbol's flag is recomputed from the full deal list, including after unrecognized
        // event names.
        symbols.forEach { symbol ->
            symbol.hasOpenDeals = deals.any { it.symbol == symbol.symbol }
        }
    }

    /**
     * Keeps only groups whose type matches at least one symbol. For symbol types 1 and 3 and group
     * types 1, 2 and 3, the result is Favorites, 1, 3.
     */
    private fun updateInstrumentGroups(groups: List<InstrumentGroup>) {
        instrumentGroups.clear()
        groups.forEach { group ->
            if (symbols.any { it.type == group.type }) {
                instrumentGroups.add(group)
            }
        }
        // Favorites group always goes first
        instrumentGroups.add(0, InstrumentGroup("Favorites", "Favorites", -1))
    }
}
