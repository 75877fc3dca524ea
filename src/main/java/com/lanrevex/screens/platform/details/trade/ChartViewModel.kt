/*
 * Drives a trading chart screen: it turns socket session messages (init, chart.get, tick,
 * trades.open and price-alert events) into one-shot event streams that the UI collects. Choosing a
 * symbol goes through loadCurrentSymbol or onSymbolSelected, then selectSymbol, then setSymbol.
 * That path records currentSymbol, stores it as chartSettings.lastSelectedSymbol, moves the quote
 * subscription and asks CandlesComponent for history. Candles come back through chart.get or
 * publishCandles, and ticks for the current symbol become formatted QuoteInfo events. Most
 * handlers read and write the shared state held in currentSymbol and historyCandles.
 */
package com.lanrevex.screens.platform.details.trade

import analytics.Analytics
import analytics.TradingEvent
import app.candle2.Candle
import app.candles.CandleEntityMapper
import app.candles.CandleStore
import app.candles.CandlesAnalytic
import app.candles.CandlesComponent
import app.chart5.ChartSettings
import app.chart5.TimeFrame
import app.chart.dialog.ChartSymbolBottomDialog
import app.util2.TimeProvider
import app.util2.shouldShowDialog
import app.di.DataManager
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.platform.TradingViewModel
import app.socketprotocol.SocketEvent
import app.trading.socket2.SocketSession
import app.trading2.ChangeSymbolSubscription
import app.trading2.OpenOrderRequest
import app.trading2.PriceAlertStore
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.inject

/**
 * Implements SymbolSelectListener, so a symbol picked in the symbol dialog arrives through
 * onSymbolSelected.
 */
class ChartViewModel :
    TradingViewModel(),
    ChartSymbolBottomDialog.SymbolSelectListener {

    /**
     * Built only by publishCandles, which fills history with a copy of historyCandles and pairs it
     * with currentSymbol.
     */
    data class HistoryQuotes(
        val symbol: Symbol,
        val history: List<Candle>
    )

    /**
     * bidText and askText are already formatted to the symbol's digits, and spread is computed
     * from its pipPosition; symbol is nullable because Symbol.symbol is.
     */
    data class QuoteInfo(
        val symbol: String?,
        val bidText: String,
        val askText: String,
        val spread: Double?,
        val quote: Quote
    )

    private val chartSettings: ChartSettings by inject()

    private val symbols: List<Symbol> by inject(SymbolListQualifier)

    private val priceAlerts: PriceAlertStore by inject()

    private val dataManager: DataManager by inject()

    private val candleStore: CandleStore by inject()
    /**
     * Despite its name this is a TimeProvider; the same instance is given to CandlesComponent and
     * to its CandleEntityMapper.
     */
    private val tradingRepository: TimeProvider by inject()
    private val chartState: CandlesAnalytic by inject()

    /**
     * Built once at construction with this ViewModel's coroutineContext. It loads candles on
     * request and hands them back through tradeHandler's chart.get branch or a callback.
     */
    private val chartDataLoader = CandlesComponent(
        coroutineContext,
        candleStore,
        chartSettings,
        tradingRepository,
        CandleEntityMapper(tradingRepository),
        chartState
    )

    /**
     * Null until init or a selection resolves a symbol; it is set only by setSymbol and
     * loadCurrentSymbol.
     */
    var currentSymbol: Symbol? = null
        private set

    /**
     * Each stream is a single-event channel exposed read-only; tradeHandler uses emit because it
     * suspends, and the plain methods use offerEvent.
     */
    private val candlesFlow = createSingleEventChannel<List<Candle>>()
    val candlesSource: SharedFlow<List<Candle>> = candlesFlow.asImmutableEvents()

    private val historyFlow = createSingleEventChannel<HistoryQuotes>()
    val historySource: SharedFlow<HistoryQuotes> = historyFlow.asImmutableEvents()

    private val quoteFlow = createSingleEventChannel<Quote>()
    val quoteSource: SharedFlow<Quote> = quoteFlow.asImmutableEvents()

    private val quoteInfoFlow = createSingleEventChannel<QuoteInfo>()
    val quoteInfoSource: SharedFlow<QuoteInfo> = quoteInfoFlow.asImmutableEvents()

    private val openActionFlow = createSingleEventChannel<OrderOpenAction>()
    val openActionSource: SharedFlow<OrderOpenAction> = openActionFlow.asImmutableEvents()

    private val refreshFlow = createSingleEventChannel<Unit>()
    val refreshSource: SharedFlow<Unit> = refreshFlow.asImmutableEvents()

    private val symbolNameFlow = createSingleEventChannel<String>()
    private val symbolNameSource: SharedFlow<String> = symbolNameFlow.asImmutableEvents()

    private val selectedSymbolFlow = createSingleEventChannel<Symbol>()
    val selectedSymbolSource: SharedFlow<Symbol> = selectedSymbolFlow.asImmutableEvents()

    private val loadingFlow = createSingleEventChannel<Boolean>()
    private val loadingSource: SharedFlow<Boolean> = loadingFlow.asImmutableEvents()

    private val accountSymbolFlow = createSingleEventChannel<Pair<TradingAccount, String>>()
    val accountSymbolSource: SharedFlow<Pair<TradingAccount, String>> = accountSymbolFlow.asImmutableEvents()

    /**
     * True when the current trading account has price alerts for the current symbol; recomputed in
     * setSymbol and on every price-alert event.
     */
    private val hasAccountForSymbol = createMutableState(false)
    val hasAccountForSymbolState = hasAccountForSymbol.asImmutableState()

    private val accountFlow = createSingleEventChannel<TradingAccount?>()
    val accountSource: SharedFlow<TradingAccount?> = accountFlow.asImmutableEvents()

    /**
     * Holds the last non-empty series given to publishCandles; each call replaces it completely.
     */
    private val historyCandles = ArrayList<Candle>()

    /** Moves the session's quote subscription from the previous symbol to the new one. */
    private val symbolChangeHandler = object {
        // Sends one request that names both the new and the previous symbol, for example
        // ChangeSymbolSubscription("GBPUSD", "EURUSD"). Nothing is sent when the new symbol has no
        // name or there is no session.
        fun onSymbolChanged(symbol: Symbol, oldSymbol: Symbol?) {
            val name = symbol.symbol ?: return
            val session = currentTradingInfo ?: return
            launch(Dispatchers.IO) {
                session.requestService.sendSettingsRequest(ChangeSymbolSubscription(name, oldSymbol?.symbol))
            }
        }
    }

    /** The current symbol's quote subscription; restart sends it again, as the chart does on resume. */
    inner class SymbolsFlow {
        /**
         * Resends ChangeSymbolSubscription for currentSymbol with no old symbol; it does nothing
         * without a session or a named current symbol.
         */
        fun restart() {
            currentTradingInfo?.let { subscribeSymbol(it, currentSymbol) }
        }
    }

    private val symbolsFlow = SymbolsFlow()

    fun getSymbolsFlow(): SymbolsFlow = symbolsFlow

    /**
     * Only a missing session is handled here: it emits a null account so collectors can clear
     * account-bound UI. A non-null session emits nothing.
     */
    override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
        if (tradingInfo == null) {
            accountFlow.emit(null)
        }
    }

    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit = { tradingInfo, msg ->

        when (msg.eventName) {
            "init" -> {
                // The account is published before any symbol work. With no symbol yet, the default
                // is subscribed and then fully loaded; with one, the existing symbol is subscribed
                // again and its history reloaded.
                accountFlow.emit(tradingInfo.selectedAccount)

                val symbol = currentSymbol
                if (symbol == null) {
                    selectDefaultSymbol(tradingInfo)
                    loadCurrentSymbol()
                } else {
                    subscribeSymbol(tradingInfo, symbol)
                    requestHistoryData(tradingInfo, symbol)
                }
            }

            "chart.get" -> {
                // The candles are stored under lastSelectedSymbol, falling back to the first
                // symbol, not under a symbol read from the message; setSymbol keeps that setting
                // in step with currentSymbol. symbol.symbol!! throws if the resolved symbol has no
                // name.
                val quotes = msg.arg as List<Candle>
                val timeFrame = chartSettings.getTimeFrame()
                val symbol = symbols.firstOrNull { it.symbol == chartSettings.lastSelectedSymbol }
                    ?: symbols.firstOrNull()

                symbol?.let {
                    chartDataLoader.updateDbAndReturnCandles(tradingInfo, symbol.symbol!!, timeFrame, quotes) { quotes ->
                        launchSafe { candlesFlow.emit(quotes) }
                    }
                }
            }

            "tick" -> {
                // onQuote drops ticks for any symbol other than the current one.
                val quote = msg.arg as Quote
                onQuote(quote)
            }

            "trades.open" -> {
                val action = msg.arg as OrderOpenAction
                openActionFlow.emit(action)
            }

            // All four price-alert events recompute the flag the same way, and only while the
            // current symbol has a name.
            SocketEvent.GET_PRICE_ALERTS.eventName,
            SocketEvent.EVENT_PRICE_ALERT_DELETED.eventName,
            SocketEvent.EVENT_PRICE_ALERT_EXECUTED.eventName,
            SocketEvent.EVENT_PRICE_ALERT_CREATED.eventName -> {
                currentSymbol?.symbol?.let {
                    hasAccountForSymbol.value = hasOpenOrdersFor(it)
                }
            }
        }
    }

    /**
     * Reads price alerts, not orders: it is true only when a trading account exists and its alert
     * list for this symbol is non-empty, and false otherwise.
     */
    private fun hasOpenOrdersFor(symbol: String): Boolean {
        return tradingAccount?.let {
            priceAlerts.getPriceAlerts(it.accountNumber, symbol)
        }?.isNotEmpty() ?: false
    }

    fun isOnPlatform(platform: Platform): Boolean {
        return tradingAccount?.platform == platform
    }

    /**
     * Turns loading on before the IO load; nothing here turns it off, so callers finish with
     * hideLoading. It returns without signalling loading if there is no symbol name or session.
     */
    fun requestNewCandles() {
        val symbol = currentSymbol?.symbol ?: return
        val tradingInfo = currentTradingInfo ?: return
        loadingFlow.offerEvent(true)
        launch(Dispatchers.IO) {
            chartDataLoader.loadLatestCandles(tradingInfo, symbol, chartSettings.getTimeFrame())
        }
    }

    /**
     * Reports the bid and ask line settings; orders and pending are fixed at true and false.
     */
    fun sendScreenAnalytics() {
        Analytics.track(
            TradingEvent.ChartSettingsChanged(
                bid = chartSettings.isShowBidLine,
                ask = chartSettings.isShowAskLine,
                orders = true,
                pending = false
            )
        )
    }

    fun publishSelectedSymbol() {
        currentSymbol?.let {
            selectedSymbolFlow.offerEvent(it)
        }
    }

    /**
     * Emits nothing unless both a named current symbol and a trading account exist.
     */
    fun publishAccountSymbol() {
        val symbol = currentSymbol?.symbol ?: return
        val account = tradingAccount ?: return

        accountSymbolFlow.offerEvent(Pair(account, symbol))
    }

    /**
     * For example, with current symbol "EURUSD", a "GBPUSD" tick is dropped before any formatting
     * or emission.
     */
    private fun onQuote(quote: Quote) {
        if (quote.symbol != currentSymbol?.symbol) return

        updateQuoteInfo(quote)
        quoteFlow.offerEvent(quote)
    }

    /**
     * Stops early when shouldShowDialog says the account needs a dialog first. The price is taken
     * from the symbol's last quote for this order type, and time is UTC epoch seconds
     * (1_700_000_000_123 ms becomes 1_700_000_000). The request is sent only when accountSummary
     * exists, but analytics are tracked either way. Analytics volume is volume divided by 100, so
     * 150 becomes "1.5".
     */
    fun placeOrder(orderType: OrderType, volume: Int, inputMethod: LotsPicker.InputMethod) {
        if (shouldShowDialog(selectedAccount = tradingAccount, dataManager = dataManager)) return

        val openPrice: Double? = currentSymbol?.last?.getValueForOpenOrder(orderType.value)

        accountSummary?.sendQuoteRequest(
            OpenOrderRequest(
                cmd = orderType.value,
                symbol = currentSymbol?.symbol,
                volume = volume,
                price = currentSymbol?.last?.getValueForOpenOrder(orderType.value),
                priceTimestamp = currentSymbol?.last?.timeInMicros,
                tp = 0.0,
                sl = 0.0,
                time = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis / 1000L
            )
        )

        Analytics.track(
            TradingEvent.ChartCreateOrder(
                direction = orderType.direction.toAnalyticsName(),
                symbol = currentSymbol?.symbol ?: "",
                volume = (volume / 100.0).toString(),
                volumeMethod = inputMethod.toAnalyticsName(),
                price = openPrice.toString(),
                timeframe = TimeFrame.toCode(chartSettings.getTimeFrame()),
                orderType = orderType.toAnalyticsName(),
                screenName = "ChartFragment"
            )
        )
    }

    /**
     * Loads candles for the chart's current time frame on the IO dispatcher; a null symbol or a
     * symbol without a name is ignored.
     */
    private fun requestHistoryData(tradingInfo: SocketSession, symbol: Symbol?) {
        symbol?.symbol?.let {
            launch(Dispatchers.IO) {
                chartDataLoader.loadCandles(tradingInfo, it, chartSettings.getTimeFrame())
            }
        }
    }

    fun hideLoading() {
        loadingFlow.offerEvent(false)
    }

    /**
     * Subscribes the remembered symbol, or the first one in the list, but does not change
     * currentSymbol. With an empty symbol list it returns without doing anything.
     */
    fun selectDefaultSymbol(tradingInfo: SocketSession) {
        (symbols.firstOrNull { it.symbol == chartSettings.lastSelectedSymbol }
            ?: symbols.firstOrNull()
            ?: return).also { symbol ->
            subscribeSymbol(tradingInfo, symbol)
        }
    }

    /**
     * Passes null as the old symbol, so this adds a subscription without naming one to replace.
     */
    private fun subscribeSymbol(tradingInfo: SocketSession, symbol: Symbol?) {
        symbol?.symbol?.let {
            launch(Dispatchers.IO) {
                tradingInfo.requestService.sendSettingsRequest(ChangeSymbolSubscription(it, null))
            }
        }
    }

    /**
     * Uses the symbol's stored last quote rather than a live tick, then also emits the symbol's
     * name when it has one.
     */
    private fun publishQuoteInfo(selectSymbol: Symbol) {
        QuoteInfo(
            symbol = selectSymbol.symbol,
            bidText = selectSymbol.last.getFormattedBid(selectSymbol.digits),
            askText = selectSymbol.last.getFormattedAsk(selectSymbol.digits),
            spread = selectSymbol.last.getSpread(selectSymbol.pipPosition),
            quote = selectSymbol.last
        ).also {
            quoteInfoFlow.offerEvent(it)
        }

        selectSymbol.symbol?.let { symbolNameFlow.offerEvent(it) }
    }

    /**
     * Loading is turned on before the lookup, so with an empty symbol list it stays on.
     * currentSymbol is assigned before selectSymbol, so setSymbol sees the same symbol as both old
     * and new.
     */
    fun loadCurrentSymbol() {
        loadingFlow.offerEvent(true)
        (symbols.firstOrNull { it.symbol == chartSettings.lastSelectedSymbol }
            ?: symbols.firstOrNull()
            ?: return).let { symbol ->
            currentSymbol = symbol

            selectSymbol(symbol)

            Analytics.track(
                TradingEvent.ChartLoad(
                    symbol = currentSymbol?.symbol ?: "",
                    timeframe = TimeFrame.toCode(chartSettings.getTimeFrame()),
                    accountId = currentTradingInfo?.selectedAccount?.accountNumber().toString(),
                    isOctaChart = false
                )
            )
        }
    }

    /**
     * An empty series is ignored so the chart keeps its previous history; with no current symbol
     * nothing is stored or emitted.
     */
    fun publishCandles(candleSeries: List<Candle>) {
        if (candleSeries.isEmpty()) return

        currentSymbol?.let {
            publishQuoteInfo(it)

            historyCandles.clear()
            historyCandles.addAll(candleSeries)

            // history is a copy of historyCandles, so the next publishCandles call does not
            // change what earlier receivers hold.
            historyFlow.offerEvent(
                HistoryQuotes(
                    symbol = it,
                    history = ArrayList(historyCandles)
                )
            )
        }
    }

    /**
     * Turns loading on, runs the same selection path as loadCurrentSymbol and logs the same
     * ChartLoad event, but for a symbol the caller supplies.
     */
    private fun changeSymbol(symbol: Symbol?) {
        loadingFlow.offerEvent(true)

        selectSymbol(symbol)

        Analytics.track(
            TradingEvent.ChartLoad(
                symbol = currentSymbol?.symbol ?: "",
                timeframe = TimeFrame.toCode(chartSettings.getTimeFrame()),
                accountId = currentTradingInfo?.selectedAccount?.accountNumber().toString(),
                isOctaChart = false
            )
        )
    }

    /**
     * Requires a current symbol: when there is none, the check lets the quote through and the !!
     * on pipPosition throws.
     */
    private fun updateQuoteInfo(quote: Quote?) {
        // Ignore quotes of another symbol; without a current symbol name the quote is taken
        if (currentSymbol?.symbol?.contentEquals(quote?.symbol.toString()) == false) {
            return
        }

        quote?.let {
            QuoteInfo(
                symbol = it.symbol,
                bidText = it.getFormattedBid(currentSymbol?.digits),
                askText = it.getFormattedAsk(currentSymbol?.digits),
                spread = it.getSpread(currentSymbol?.pipPosition!!),
                quote = it
            ).also {
                quoteInfoFlow.offerEvent(it)
            }
        }
    }

    /**
     * The symbol change is logged only for a named symbol, but changeSymbol runs even for null.
     */
    override fun onSymbolSelected(selectedSymbol: Symbol?) {
        selectedSymbol?.symbol?.let {
            Analytics.track(TradingEvent.ChartSymbolChanged(it))
        }

        changeSymbol(selectedSymbol)
    }

    /**
     * oldSymbol is captured before currentSymbol is overwritten so the subscription request can
     * name the symbol being left.
     */
    private fun setSymbol(symbol: Symbol?) {
        if (symbol == null) return

        val oldSymbol = currentSymbol
        currentSymbol = symbol
        symbol.symbol?.let { chartSettings.lastSelectedSymbol = it }
        hasAccountForSymbol.value = symbol.symbol?.let { hasOpenOrdersFor(it) } ?: false

        symbolChangeHandler.onSymbolChanged(symbol, oldSymbol)
    }

    /**
     * Resolves the symbol to the matching instance in the injected list by name. An unknown or
     * null symbol resolves to null, which both setSymbol and requestHistoryData ignore. History is
     * requested only while a session exists.
     */
    private fun selectSymbol(symbol: Symbol?) {
        val lastSelectedSymbol = symbols.firstOrNull { it.symbol == symbol?.symbol }
        setSymbol(lastSelectedSymbol)
        currentTradingInfo?.let {
            requestHistoryData(it, lastSelectedSymbol)
        }
    }
}
