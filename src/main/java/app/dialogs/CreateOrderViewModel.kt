/*
 * Backs the order-creation dialog. It holds the order being built (symbol, side, market or pending
 * method, lots, entry price, stop-loss and take-profit levels, expiry) and publishes each piece as
 * a state or event flow for the pages to collect. UI setters change the private fields and then
 * offer the new value. Socket ticks for the current symbol go through tradeHandler, which updates
 * the quoted price, order command, quote snapshot, bid/ask text and point distance, in that order.
 * validateOrder checks the expiry and then hands buildOrderRequest's result to the account
 * summary.
 */
package app.dialogs

import app.screen.offerEvent
import analytics.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsTab
import analytics.TradingEvent
import app.chart7.ServerClock
import app.chart.dialog.ChartSymbolBottomDialog.SymbolSelectListener
import app.core.EventTracker
import app.di.DataManager
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.trading2.OpenOrderRequest
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.formatWithDigits
import app.util2.lotsToUnits
import app.util2.shouldShowDialog
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * entryPrice, lots and symbol seed the mutable fields below. requiredAccountNumber is compared
 * against the session's selected account to decide when the dialog must reload.
 */
class CreateOrderViewModel(
    private val requiredAccountNumber: Long,
    entryPrice: Double,
    lots: Double,
    symbol: String
) : TradingViewModel(), SymbolSelectListener {

    private val dataManager: DataManager by inject()
    private val symbols: List<Symbol> by inject(qualifier = SymbolListQualifier)

    /**
     * On a pending order this is the price that is sent. It also sets the pending command and the
     * point distance.
     */
    private var entryPrice: Double = entryPrice
    private var lots: Double = lots
    private var symbolName: String = symbol
    private var expirationDate: Date = Date()

    /**
     * Both the method and the side start as pending sell, so the first command computed in init
     * comes from the pending branch.
     */
    private var orderMethod: OrderMethod = OrderMethod.PENDING

    private var orderSide: OrderSide = OrderSide.SELL
    private val availableState = createSingleEventChannel<Boolean>()
    val availableFlow = availableState.asImmutableEvents()

    private val refreshState = createSingleEventChannel<Unit>()
    val refreshFlow = refreshState.asImmutableEvents()

    private val sizeOverrideState = createSingleEventChannel<Pair<Boolean, Double>>()
    val sizeOverrideFlow = sizeOverrideState.asImmutableEvents()

    private val orderMethodState = createSingleEventChannel<OrderMethod>()
    /**
     * Stays null until computeOrderCmd first runs. onQuoteUpdated and the reset path of
     * setEntryPrice both depend on it being set.
     */
    var orderCmd: Int? = null
        private set
    private val orderSideState = createMutableState(OrderSide.SELL)
    val orderSideFlow = orderSideState.asImmutableState()
    val orderMethodFlow = orderMethodState.asImmutableEvents()
    private val symbolNameState = createMutableState(symbolName)
    val symbolNameFlow = symbolNameState.asImmutableState()
    private val lotsState = createMutableState(lots)
    val lotsFlow = lotsState.asImmutableState()
    private val quotesTextState = createMutableState(Pair("", ""))

    val quotesTextFlow = quotesTextState.asImmutableState()

    private var trailingStopEnabled = false

    private val trailingStopEnabledState = createMutableState(trailingStopEnabled)

    val trailingStopEnabledFlow = trailingStopEnabledState.asImmutableState()

    private var stopLossEnabled = false
    private val stopLossEnabledState = createMutableState(stopLossEnabled)

    val stopLossEnabledFlow = stopLossEnabledState.asImmutableState()

    private var takeProfitEnabled = false
    private val takeProfitEnabledState = createMutableState(takeProfitEnabled)

    val takeProfitEnabledFlow = takeProfitEnabledState.asImmutableState()

    // Stop/limit levels for market order
    private var marketStopLoss: Double? = null
    // The first quote's full snapshot comes while the view model is made, before a page collects it: kept for the pages
    val updateQuoteState = MutableSharedFlow<UpdateQuote>(replay = 1)
    val updateQuoteFlow = updateQuoteState.asImmutableEvents()
    private val marketStopLossState = createMutableState(marketStopLoss)
    val marketStopLossFlow = marketStopLossState.asImmutableState()

    private var marketTakeProfit: Double? = null
    private val marketTakeProfitState = createMutableState(marketTakeProfit)
    val marketTakeProfitFlow = marketTakeProfitState.asImmutableState()
    // Stop/limit levels for pending order.
    private var pendingStopLoss: Double? = null
    private val entryPriceState = createMutableState(entryPrice)
    private var pendingTakeProfit: Double? = null
    private var expiryEnabled = false
    private val expiryEnabledState = createSingleEventChannel<Boolean>()
    val expiryEnabledFlow = expiryEnabledState.asImmutableEvents()
    private var quotedPrice: Double? = null
    private val quotedPriceState = createSingleEventChannel<Double>()
    val quotedPriceFlow = quotedPriceState.asImmutableEvents()
    private val pointsState = createSingleEventChannel<Int>()

    val entryPriceFlow = entryPriceState.asImmutableState()

    val pointsFlow = pointsState.asImmutableEvents()
    private var selectedSymbol: Symbol? = null
    private val selectedSymbolState = createMutableState(selectedSymbol)

    val selectedSymbolFlow = selectedSymbolState.asImmutableState()
    /**
     * Null means no quote has been handled yet for the current symbol. In that case the next quote
     * emits a full UpdateQuote rather than a single value.
     */
    private var lastQuote: Quote? = null

    private val reloadState = createSingleEventChannel<Unit>()
    val reloadFlow = reloadState.asImmutableEvents()

    private val lastQuoteValueState = createSingleEventChannel<Double>()
    val lastQuoteValueFlow = lastQuoteValueState.asImmutableEvents()

    /**
     * Finds the symbol by exact name. If no symbol matches, selectedSymbol stays null and every
     * digits lookup falls back to MAX_DECIMALS.
     */
    init {
        selectedSymbol = symbols.firstOrNull { it.symbol == symbolName }
        launch {
            selectedSymbolState.emit(selectedSymbol)
            orderMethodState.emit(orderMethod)
        }
        // Runs the same sequence as a tick without the text and points steps. computeOrderCmd must
        // run before onQuoteUpdated, because that method reads orderCmd with !!.
        selectedSymbol?.last?.let {
            updateQuotedPrice(it)
            computeOrderCmd()
            onQuoteUpdated(it)
        }
        analytics.trackScreenEvent(
            AnalyticsScreen.CustomizationOrder.analyticsName(),
            AnalyticsTab.Trading.analyticsName())
    }

    /**
     * Set by resetEntryPrice. While it is true, setEntryPrice ignores its argument until a quote
     * price can be applied.
     */
    private var priceResetPending = false

    /**
     * Messages other than ticks for the current symbol and trades.open events fall through without
     * effect.
     */
    override val tradeHandler: suspend SocketSession.(NotifyMessage) -> Unit = { message ->
        if (message.eventName == "tick") {
            val quote = message.arg as? Quote

            // The order matters. updateQuotedPrice runs first so that the command and the points
            // are computed from the new side price.
            if (quote != null && symbolName == quote.symbol) {
                updateQuotedPrice(quote)
                computeOrderCmd()
                onQuoteUpdated(quote)
                updateQuoteText(quote)
                pointsState.emit(calculatePoints())
            }
        } else if (message.eventName == "trades.open") {
            // Emits true together with the opened action's price on the size-override event.
            val action = message.arg as OrderOpenAction
            sizeOverrideState.emit(Pair(true, action.price))
        }
    }

    /**
     * A null session counts as a mismatch too, so it also triggers a reload.
     */
    override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
        if (tradingInfo?.selectedAccount?.accountNumber != requiredAccountNumber) {
            reloadState.compareAndSetUnit()
        }

    }

    val isPending: Boolean
        get() = orderMethod == OrderMethod.PENDING

    enum class OrderMethod {
        MARKET,
        PENDING
    }

    enum class OrderSide {
        SELL,
        BUY
    }

    fun isAccountAvailable(): Boolean {
        return tradingService.isConnected
    }

    /**
     * Nothing happens, not even the analytics event, when shouldShowDialog returns true. A market
     * order always reaches sendQuoteRequest in that case. A pending order reaches it unless expiry
     * is on and the expiration is within the limit.
     */
    fun validateOrder() {
        if (!shouldShowDialog(selectedAccount = tradingAccount, dataManager = dataManager)) {
            var isPendingOrder = false
            if (orderMethod == OrderMethod.PENDING) {
                val diff = expirationDate.time - System.currentTimeMillis()
                // An expiration less than 10 minutes ahead keeps the order from being sent
                isPendingOrder = expiryEnabled && diff <= 600_000L
                // Emits the check result on expiryEnabledFlow, whether it is true or false.
                offerEvent(expiryEnabledState, isPendingOrder)
            }
            if (!isPendingOrder) {
                accountSummary?.sendQuoteRequest(buildOrderRequest())
            }
            Analytics.logEvent(TradingEvent.ConfirmSlTp)
        }
    }

    fun resetEntryPrice() {
        // The flag is set first, so the passed 0.0 is ignored and the quote price is taken when
        // available.
        priceResetPending = true
        setEntryPrice(0.0)
    }

    fun emitRefresh() {
        refreshState.compareAndSetUnit()
    }

    /**
     * Without a reset, null or an unchanged value is ignored. With a reset pending, both orderCmd
     * and the symbol's last quote must exist; otherwise the flag stays set and the call does
     * nothing.
     */
    fun setEntryPrice(value: Double?) {
        if (priceResetPending) {
            orderCmd?.also { cmd ->
                selectedSymbol?.let {
                    // Takes the quote value for the current command, which also resets lastQuote
                    // to that same quote.
                    it.last?.getValueForOpenOrder(cmd)?.also { newPrice ->
                        entryPrice = newPrice
                        lastQuote = selectedSymbol?.last
                        offerEvent(pointsState, calculatePoints())
                        entryPriceState.value = entryPrice
                        priceResetPending = false
                    }
                }
            }
        } else if (entryPrice != value && value != null) {
            entryPrice = value
            entryPriceState.value = value
            offerEvent(pointsState, calculatePoints())
        }
    }

    fun setExpirationDate(date: Date) {
        this.expirationDate = date
    }

    fun setExpiryEnabled(enabled: Boolean) {
        this.expiryEnabled = enabled
    }

    fun setTrailingStopEnabled(enabled: Boolean) {
        if (trailingStopEnabled != enabled) {
            trailingStopEnabled = enabled
            offerEvent(trailingStopEnabledState, enabled)
        }
    }

    fun setLots(lots: Double) {
        if (this.lots != lots) {
            this.lots = lots
            offerEvent(lotsState, lots)
        }
    }

    fun setMarketStopLoss(value: Double?) {
        this.marketStopLoss = value
    }

    fun setMarketTakeProfit(value: Double?) {
        this.marketTakeProfit = value
    }

    /**
     * Only a real change re-prices. The same side twice emits nothing.
     */
    fun setOrderSide(orderCategory: OrderSide) {
        if (orderSide != orderCategory) {
            orderSide = orderCategory
            // quotedPrice is taken again from the last quote for the new side.
            lastQuote?.let { updateQuotedPrice(it) }
            computeOrderCmd()
            offerEvent(orderSideState, orderCategory)
        }
    }

    fun setAvailable(available: Boolean) {
        offerEvent(availableState, available)
    }

    /**
     * The method is emitted even when it has not changed. orderCmd is not recomputed here, but
     * buildOrderRequest recomputes it before sending.
     */
    fun setOrderMethod(orderMethod: OrderMethod) {
        this.orderMethod = orderMethod
        offerEvent(orderMethodState, orderMethod)
    }

    fun setPendingStopLoss(value: Double?) {
        this.pendingStopLoss = value
    }

    /**
     * A null symbol or symbol name is ignored. A refresh is emitted even when the same symbol is
     * chosen again and setSymbol changes nothing.
     */
    override fun onSymbolSelected(selectedSymbol: Symbol?) {
        selectedSymbol?.symbol?.also {
            setSymbol(it)
            emitRefresh()
        }
    }

    fun setPendingTakeProfit(value: Double?) {
        this.pendingTakeProfit = value
    }

    /**
     * The enabled flag is emitted only on a change, but the analytics event is logged on every
     * call.
     */
    fun setStopLossEnabled(enabled: Boolean) {
        if (stopLossEnabled != enabled) {
            stopLossEnabled = enabled
            offerEvent(stopLossEnabledState, enabled)
        }
        if (enabled) {
            Analytics.logEvent(TradingEvent.AddStopLoss())
        } else {
            Analytics.logEvent(TradingEvent.RemoveStopLoss())
        }

    }

    /**
     * Clearing lastQuote and quotedPrice makes the first quote of the new symbol produce a fresh
     * UpdateQuote snapshot. It also prevents a price from the old symbol from affecting the
     * command.
     */
    private fun setSymbol(symbol: String) {
        if (symbolName != symbol) {
            symbolName = symbol
            selectedSymbol = symbols.firstOrNull { it.symbol == symbol }
            offerEvent(symbolNameState, symbol)
            offerEvent(selectedSymbolState, selectedSymbol)
            lastQuote = null
            quotedPrice = null
            selectedSymbol?.last?.let {
                updateQuotedPrice(it)
                computeOrderCmd()
                onQuoteUpdated(it)
            }
        }
    }

    fun setTakeProfitEnabled(enabled: Boolean) {
        if (takeProfitEnabled != enabled) {
            takeProfitEnabled = enabled
            offerEvent(takeProfitEnabledState, enabled)
        }
        if (enabled) {
            Analytics.logEvent(TradingEvent.AddTakeProfit())
        } else {
            Analytics.logEvent(TradingEvent.RemoveTakeProfit())
        }
    }

    // Order command codes: pending orders compare the quoted price with the entry price
    private fun computeOrderCmd(): Int {
        // A missing quote counts as 0.0 and is therefore below any positive entry price. In that
        // case a pending buy gets 4 and a pending sell gets 3.
        orderCmd =
            if (orderMethod == OrderMethod.MARKET && orderSide == OrderSide.BUY) 0
            else if (orderMethod == OrderMethod.MARKET && orderSide == OrderSide.SELL) 1
            else if (orderMethod == OrderMethod.PENDING && orderSide == OrderSide.BUY) {
                // For a pending buy, 4 when the quote is below the entry price, otherwise 2.
                // A missing quote is treated as 0.0.
                if ((quotedPrice ?: 0.0) < entryPrice) 4 else 2
            } else if (orderMethod == OrderMethod.PENDING && orderSide == OrderSide.SELL) {
                // Example: a pending sell with quote 1.1000 and entry 1.1050 gives 3. With quote
                // 1.1100 it gives 5.
                if ((quotedPrice ?: 0.0) < entryPrice) 3 else 5
            } else {
                0
            }
        return orderCmd!!
    }

    /**
     * Buy sides are priced from the ask and sell sides from the bid.
     */
    private fun updateQuotedPrice(quote: Quote) {
        val price = if (orderSide == OrderSide.BUY) quote.ask else quote.bid
        // The price is formatted to the symbol's digits (5 without a symbol) and parsed back. This
        // keeps quotedPrice at the precision shown to the user.
        quotedPrice = price.formatWithDigits(selectedSymbol?.digits ?: MAX_DECIMALS).toDouble()
        offerEvent(quotedPriceState, quotedPrice!!)
    }

    /**
     * Formats both sides with the same digits fallback as updateQuotedPrice, for the quote text
     * pair.
     */
    private fun updateQuoteText(quote: Quote) {
        val bid = quote.bid.formatWithDigits(selectedSymbol?.digits ?: MAX_DECIMALS)
        val ask = quote.ask.formatWithDigits(selectedSymbol?.digits ?: MAX_DECIMALS)
        quotesTextState.value = Pair(bid, ask)
    }

    /**
     * Recomputes the command from the current method, side and quotes, so the request never uses a
     * stale orderCmd.
     */
    fun buildOrderRequest(): OpenOrderRequest {
        val cmd = computeOrderCmd()
        val defaultOffset: Double = Double.NaN
        val defaultExpiration: Long? = null
        val defaultExpirationTime: Long? = null
        val stopLoss: Double
        var takeProfit = defaultOffset
        var limitExpiration: Long? = defaultExpiration
        if (orderMethod == OrderMethod.PENDING) {
            stopLoss = pendingStopLoss ?: Double.NaN
            takeProfit = pendingTakeProfit ?: defaultOffset
        } else { // MARKET
            stopLoss = marketStopLoss ?: Double.NaN
            takeProfit = marketTakeProfit ?: defaultOffset
        }
        // A market order uses the live quote value for the command, which can be null when the
        // symbol has no quote. A pending order replaces it with entryPrice just below.
        var price: Double? = selectedSymbol?.last?.getValueForOpenOrder(cmd)

        if (orderMethod == OrderMethod.PENDING) {
            price = entryPrice
            // The expiration is converted to seconds only when expiry is enabled. Otherwise it is
            // sent as null.
            limitExpiration = if (expiryEnabled)
                ServerClock.toSeconds(expirationDate.time)
            else
                defaultExpirationTime
        }

        // Levels that are unset (NaN) or switched off are sent as 0.0. The time field is the
        // current epoch time in whole seconds.
        val order = OpenOrderRequest(
            cmd = cmd,
            symbol = symbolName,
            volume = lotsToUnits(lots),
            price = price,
            priceTimestamp = selectedSymbol?.last?.timeInMicros,
            sl = if (stopLoss.isNaN() || !stopLossEnabled) 0.0 else stopLoss,
            tp = if (takeProfit.isNaN() || !takeProfitEnabled) 0.0 else takeProfit,
            time = Calendar.getInstance(
                TimeZone.getTimeZone("UTC")
            ).timeInMillis / 1000,
            expiration = limitExpiration
        )

        return order
    }

    /**
     * selectedSymbol is looked up again by the quote's own symbol name.
     */
    private fun onQuoteUpdated(quote: Quote) {
        selectedSymbol = symbols.firstOrNull { it.symbol == quote.symbol }
        // The first quote for a symbol sends the whole snapshot, with convertRate and swap both
        // fixed at 1.0. Later quotes send only the price for the current command.
        if (lastQuote == null) {
            offerEvent(
                updateQuoteState,
                UpdateQuote(
                    marketStopLoss,
                    marketTakeProfit,
                    pendingStopLoss,
                    pendingTakeProfit,
                    selectedSymbol,
                    orderCmd!!,
                    lots,
                    1.0,
                    1.0,
                    quote.getValueForOpenOrder(orderCmd)
                )
            )
        } else {
            offerEvent(lastQuoteValueState, quote.getValueForOpenOrder(orderCmd))
        }
        lastQuote = quote
    }

    /**
     * Snapshot the pages receive on the first quote for a symbol. updateQuoteState replays it to
     * pages that start collecting later.
     */
    data class UpdateQuote(
        val marketStopLoss: Double?,
        val marketTakeProfit: Double?,
        val pendingStopLoss: Double?,
        val pendingTakeProfit: Double?,
        val instrument: Symbol?,
        val cmd : Int,
        val lots: Double,
        val convertRate: Double,
        val swap: Double,
        val lastQuoteValue: Double?,
    )

    /**
     * Gives the absolute distance between the entry and quoted prices in units of the last digit.
     * Example: entry 1.10500 and quote 1.10450 with 5 digits gives 0.0005 × 100000, which is 50.
     */
    private fun calculatePoints(): Int {
        val pointsDiff = entryPrice - (quotedPrice ?: 0.0)
        val digits = selectedSymbol?.digits ?: MAX_DECIMALS
        val points = (pointsDiff * (10.0.pow(digits))).roundToInt()
        return abs(points)
    }

    companion object {
        /**
         * Digits used for formatting and points whenever no symbol is selected.
         */
        private const val MAX_DECIMALS = 5
    }
}
