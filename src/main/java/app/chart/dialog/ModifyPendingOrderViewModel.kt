/*
 * Holds the editable state of a pending order being modified: open price, stop loss, take profit
 * and expiration. Each is a private mutable state exposed through a read-only flow. The
 * constructor's deal seeds these values, and init restores the symbol, quote, limits and
 * expiration from it. The limit and open-price setters write their state and then recompute
 * canModify through isValid. tradeHandler feeds live quotes into priceInfo and the points
 * difference, and emits submit signals when the server reports a change to this order. One shared
 * Calendar backs the expiration setters and the date and time getters.
 */
package app.chart.dialog

import analytics.Analytics
import analytics.TradingEvent
import app.candles.dealSide
import app.chart7.ServerClock
import app.dialogs.modifyorder.ModifyInstantPriceState
import app.dialogs.modifyorder.ModifyOrderDefaults
import app.di.SymbolListQualifier
import app.feed.MoneyTypes
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.trading2.ModifyPositionRequest
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.formatWithDigits
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import org.koin.core.component.inject
import limits.LimitFieldType
import limits.LimitUtils

class ModifyPendingOrderViewModel(
    private val deal: DealsPlatform,
    private val requiredAccountNumber: Long,
    private val expireSupported: Boolean,
) : TradingViewModel() {
    /**
     * Injected through Koin with SymbolListQualifier. init searches this list by deal.symbol. If
     * nothing matches, selectedSymbol stays null and every digits or stopsLevel lookup falls back
     * to DEFAULT_DIGITS or ModifyOrderDefaults.
     */
    private val symbols: List<Symbol> by inject(SymbolListQualifier)

    private val selectedSymbol = createMutableState<Symbol?>(null)
    val symbolFlow = selectedSymbol.asImmutableState()

    private val lastQuote = createMutableState<Quote?>(null)
    val quoteFlow = lastQuote.asImmutableState()

    /**
     * Starts from deal.openPrice, or 0.0 when that is null. setOpenPrice is the only later writer.
     */
    private val openPrice = createMutableState(deal.openPrice ?: .0)
    val openPriceFlow = openPrice.asImmutableState()

    /**
     * Holds deal.closePrice until the first tick for this symbol reaches applyQuote and replaces
     * it.
     */
    private val priceInfo = createMutableState(
        ModifyInstantPriceState(
            deal.digits ?: DEFAULT_DIGITS,
            deal.closePrice ?: 0.0,
        ),
    )
    val priceInfoFlow = priceInfo.asImmutableState()

    /**
     * Property initializers run in declaration order, so this line depends on openPrice, priceInfo
     * and deal already being set above it. Moving it above openPrice would read an uninitialized state.
     */
    private val pointsDiff = createMutableState(pointsDifference)
    val pointsDiffFlow = pointsDiff.asImmutableState()

    private val closeSignal = createSingleEventChannel<Boolean>()
    val closeFlow = closeSignal.asImmutableEvents()
    private val submitSignal = createSingleEventChannel<Unit>()
    val submitFlow = submitSignal.asImmutableEvents()
    private val refreshSignal = createSingleEventChannel<Unit>()
    private val refreshFlow = refreshSignal.asImmutableEvents()

    private val stopLossEnabled = createMutableState(false)
    val stopLossEnabledFlow = stopLossEnabled.asImmutableState()

    private val takeProfitEnabled = createMutableState(false)
    val takeProfitEnabledFlow = takeProfitEnabled.asImmutableState()

    private val stopLoss = createMutableState(0.0)
    val stopLossFlow = stopLoss.asImmutableState()

    private val takeProfit = createMutableState(0.0)
    val takeProfitFlow = takeProfit.asImmutableState()

    private val expirationEnabled = createMutableState(false)
    val expirationEnabledFlow = expirationEnabled.asImmutableState()

    private val expiration = createMutableState(Date())
    val expirationFlow = expiration.asImmutableState()

    /**
     * Computed once from deal.dealSide() and never written again, so every limit check and seeded
     * price uses the side fixed at construction.
     */
    val orderStateFlow = deal.dealSide().let { order ->
        createMutableState(order).asImmutableState()
    }

    /**
     * Fixed at construction from deal.cmd; nothing in this class changes it.
     */
    val orderTypeFlow = createMutableState(OrderType.fromCmd(deal.cmd)).asImmutableState()

    /**
     * Shared by setExpirationMillis, setExpirationTime and the year, month, dayOfMonth, hour and
     * minute getters. Each call starts from whatever instant the last write left here.
     */
    private val calendar = Calendar.getInstance()
    private val shortDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * Stays false until the last step of init assigns isValid.
     */
    private val canModify = createMutableState(false)
    val canModifyFlow = canModify.asImmutableState()

    private val orderData = createMutableState(
        MoneyTypes.MoneyWithPoints(
            deal.lots,
            deal.convectorFactor,
            tradingAccount?.currency,
            openPrice.value,
        ),
    )
    val orderDataFlow = orderData.asImmutableState()

    init {
        // Initialize symbol and last quote
        selectedSymbol.value = symbols.firstOrNull { it.symbol == deal.symbol }
        selectedSymbol.value?.last?.let {
            lastQuote.value = it
        }

        // Initialize stop loss and take profit values from existing order
        deal.sl?.let {
            // Only a positive stored value enables the field. Zero or a negative value leaves it
            // disabled at 0.0.
            if (it > 0) {
                stopLoss.value = it
                stopLossEnabled.value = true
            }
        }

        deal.tp?.let {
            if (it > 0) {
                takeProfit.value = it
                takeProfitEnabled.value = true
            }
        }

        if (expireSupported) {
            deal.expiration?.let {
                if (it > 0) {
                    // deal.expiration is in seconds and is scaled to milliseconds here. For
                    // example, 1,000 becomes 1,000,000.
                    calendar.timeInMillis = 1000L * it
                    expiration.value = calendar.time
                    expirationEnabled.value = true
                }
            }
        }

        // Must run last, so that isValid sees the restored limits, expiration and quote.
        canModify.value = isValid
    }

    /**
     * Branches are matched by event-name prefix, in order, and only the first matching branch
     * runs.
     */
    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit = { _, event ->
        when {
            event.eventName.orEmpty().startsWith("tick") -> {
                val data = event.arg as Quote
                // Ticks for other symbols are ignored. applyQuote runs before isValid so the check
                // uses the new close price.
                if (deal.symbol == data.symbol) {
                    lastQuote.value = data
                    applyQuote(data)
                    canModify.value = isValid
                }
            }

            event.eventName.orEmpty().startsWith("order") -> {
                val info = event.arg
                val order = info as? NotifyMessage
                // This local deal shadows the property, which is why the comparisons below qualify
                // the view model's own deal explicitly.
                val deal = order?.arg as? DealsPlatform
                val isOrderEvent = deal?.order == this@ModifyPendingOrderViewModel.deal.order
                if (isOrderEvent && this@ModifyPendingOrderViewModel.deal.symbol == deal?.symbol) {
                    // Only the nested "order-change" name triggers a submit signal; any other
                    // nested name is ignored.
                    when (order?.eventName) {
                        "order-change" -> {
                            submitSignal.emitUnit()
                        }
                    }
                }
            }

            event.eventName.orEmpty().startsWith("trades.modify") -> {
                // A null or non-Boolean argument counts as false, so no signal is emitted.
                val data = event.arg as? Boolean ?: false
                if (data) {
                    submitSignal.emitUnit()
                }
            }
        }
    }

    override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
        // A null session also fails this check, because null never equals the non-null
        // requiredAccountNumber, so it too emits a refresh.
        val isExpected = tradingInfo?.selectedAccount?.accountNumber == requiredAccountNumber
        if (!isExpected) {
            refreshSignal.emitUnit()
        }
    }

    private fun applyQuote(quote: Quote) {
        // A null isBuy is treated as a buy, so the ask price is used.
        val price = if (deal.isBuy != false) {
            quote.ask
        } else {
            quote.bid
        }

        priceInfo.value = ModifyInstantPriceState(
            deal.digits ?: DEFAULT_DIGITS,
            price.formatWithDigits(deal.digits ?: DEFAULT_DIGITS).toDouble(),
        )

        pointsDiff.value = pointsDifference
    }

    private val pointsDifference: Int
        get() {
            // Multiplies the gap by 10 to the power of digits, then rounds and takes the absolute
            // value. Example: open 1.10250, close 1.10200, 5 digits gives 0.0005 × 100000 = 50.
            val diff = openPriceFlow.value - priceInfo.value.closePrice
            return abs((diff * 10.0.pow(deal.digits ?: DEFAULT_DIGITS)).roundToInt())
        }

    private fun buildModification(): ModifyPositionRequest {
        // A disabled stop loss or take profit is sent as 0.0, and a disabled expiration as 0L,
        // whatever the stored value is.
        val stopLossPrice = if (stopLossEnabled.value) stopLoss.value else .0
        val takeProfitPrice = if (takeProfitEnabled.value) takeProfit.value else .0
        val expirationTime = if (expirationEnabled.value) {
            ServerClock.toSeconds(expiration.value.time)
        } else {
            0L
        }
        return ModifyPositionRequest(
            deal.order,
            stopLossPrice,
            takeProfitPrice,
            openPriceFlow.value,
            expirationTime,
        )
    }

    fun refreshExpiryState() {
        // The threshold is 10 minutes, or 600,000 ms. An enabled expiration 5 minutes ahead gives
        // 300,000 and emits true. A past expiration gives a negative diff and also emits true.
        val diff = expiration.value.time - System.currentTimeMillis()
        val isForceClose = expirationEnabled.value && diff <= 1000L * 60 * 10

        closeSignal.offerEvent(isForceClose)

        // The close signal is emitted first. The request is sent only when accountSummary is
        // non-null.
        accountSummary?.sendTradeRequest(buildModification())
    }

    fun isTakeProfitValid(takeProfit: Double?): Boolean {
        // A null argument returns false. Otherwise the result of LimitUtils.isLimitViolated is
        // returned, using openPrice, the fixed order side, and symbol digits and stopsLevel with
        // their defaults.
        return if (takeProfit != null) {
            LimitUtils.isLimitViolated(
                takeProfit,
                openPrice.value,
                orderStateFlow.value,
                LimitFieldType.TAKE_PROFIT,
                selectedSymbol.value?.digits ?: DEFAULT_DIGITS,
                selectedSymbol.value?.stopsLevel
                    ?: ModifyOrderDefaults.defaultStopsLevel(orderStateFlow.value),
            )
        } else {
            false
        }
    }

    fun isStopLossValid(stopLoss: Double?): Boolean {
        // Follows the same path as isTakeProfitValid, but with LimitFieldType.STOP_LOSS.
        return if (stopLoss != null) {
            LimitUtils.isLimitViolated(
                stopLoss,
                openPrice.value,
                orderStateFlow.value,
                LimitFieldType.STOP_LOSS,
                selectedSymbol.value?.digits ?: DEFAULT_DIGITS,
                selectedSymbol.value?.stopsLevel
                    ?: ModifyOrderDefaults.defaultStopsLevel(orderStateFlow.value),
            )
        } else {
            false
        }
    }

    private val isValid: Boolean
        get() {
            // Check stop loss if enabled
            if (stopLossEnabled.value && !isStopLossValid(stopLoss.value)) {
                return false
            }

            // Check take profit if enabled
            if (takeProfitEnabled.value && !isTakeProfitValid(takeProfit.value)) {
                return false
            }

            // Compares the open price with the latest close price for deal.type. It therefore
            // depends on applyQuote having refreshed priceInfo.
            if (!LimitUtils.isOrderTriggered(openPrice.value, deal.type, priceInfo.value.closePrice)) {
                return false
            }

            return true
        }

    fun setStopLoss(price: Double) {
        // Stores the price even while stop loss is disabled. buildModification still sends 0.0
        // until the field is enabled.
        stopLoss.value = price
        canModify.value = isValid
    }

    fun setStopLossEnabled(enabled: Boolean) {
        if (enabled) {
            // Seeds a price only when none is stored. Disabling resets the value to 0.0, so the
            // next enable seeds it again from LimitUtils.calculateStopLevelPrice.
            if (stopLoss.value == 0.0) {
                stopLoss.value = LimitUtils.calculateStopLevelPrice(
                    openPrice.value,
                    orderStateFlow.value,
                    LimitFieldType.STOP_LOSS,
                    selectedSymbol.value?.digits ?: DEFAULT_DIGITS,
                    selectedSymbol.value?.stopsLevel
                        ?: ModifyOrderDefaults.defaultStopsLevel(orderStateFlow.value),
                )
            }
        } else {
            stopLoss.value = .0
        }
        // Set before canModify is recomputed, because isValid reads this flag.
        stopLossEnabled.value = enabled
        canModify.value = isValid

        if (enabled) {
            // Tracked after the state change, on every call, even when the flag did not change.
            Analytics.track(TradingEvent.AddStopLoss())
        } else {
            Analytics.track(TradingEvent.RemoveStopLoss())
        }
    }

    fun setTakeProfit(price: Double) {
        takeProfit.value = price
        canModify.value = isValid
    }

    fun setTakeProfitEnabled(enabled: Boolean) {
        if (enabled) {
            // Mirrors the stop loss seeding, but uses LimitFieldType.TAKE_PROFIT.
            if (takeProfit.value == 0.0) {
                takeProfit.value = LimitUtils.calculateStopLevelPrice(
                    openPrice.value,
                    orderStateFlow.value,
                    LimitFieldType.TAKE_PROFIT,
                    selectedSymbol.value?.digits ?: DEFAULT_DIGITS,
                    selectedSymbol.value?.stopsLevel
                        ?: ModifyOrderDefaults.defaultStopsLevel(orderStateFlow.value),
                )
            }
        } else {
            takeProfit.value = .0
        }
        takeProfitEnabled.value = enabled
        canModify.value = isValid

        if (enabled) {
            Analytics.track(TradingEvent.AddTakeProfit())
        } else {
            Analytics.track(TradingEvent.RemoveTakeProfit())
        }
    }

    fun setOpenPrice(price: Double) {
        openPrice.value = price
        // orderData keeps its other fields and takes the new open price by copy.
        orderData.value = orderData.value.copy(openPrice = openPrice.value)
        // Recomputed after openPrice is written, because pointsDifference reads openPriceFlow, the
        // read-only view of openPrice.
        pointsDiff.value = pointsDifference
        canModify.value = isValid
    }

    fun setExpirationMillis(millis: Long) {
        // Neither enables expiration nor recomputes canModify. It only moves the shared calendar
        // and the expiration value.
        calendar.timeInMillis = millis
        expiration.value = calendar.time
    }

    fun setExpirationTime(expirationTime: ExpirationTime) {
        // year, month and dayOfMonth are read from the calendar before set runs. Only hour and min
        // come from expirationTime; its date fields are ignored, and seconds keep their previous
        // value.
        calendar.set(
            year,
            month,
            dayOfMonth,
            expirationTime.hour,
            expirationTime.min,
        )
        expiration.value = calendar.time
    }

    fun setExpirationEnabled(enabled: Boolean) {
        // Does not recompute canModify; the flag only affects buildModification and
        // refreshExpiryState.
        expirationEnabled.value = enabled
    }

    /**
     * Reads the shared calendar, which after the two setters matches expiration.
     */
    fun getSelectedTimeMillis(): Long = calendar.timeInMillis

    val isExpireSupported: Boolean
        get() = expireSupported

    val year: Int
        get() = calendar.get(Calendar.YEAR)

    val month: Int
        get() = calendar.get(Calendar.MONTH)

    val dayOfMonth: Int
        get() = calendar.get(Calendar.DAY_OF_MONTH)

    /**
     * Calendar.HOUR_OF_DAY is the 24-hour-clock value, 0 to 23.
     */
    val hour: Int
        get() = calendar.get(Calendar.HOUR_OF_DAY)

    val minute: Int
        get() = calendar.get(Calendar.MINUTE)

    val hourMinute
        get() = hour to minute

    /**
     * Formats expiration rather than the calendar, as a 24-hour HH:mm string in Locale.US.
     */
    val expirationText: String
        get() = timeFormat.format(expiration.value)

    /**
     * Equality and hashing cover all five fields, so two values with the same hour and minute but
     * different dates are not equal.
     */
    class ExpirationTime(
        val year: Int,
        val month: Int,
        val day: Int,
        val hour: Int,
        val min: Int,
    ) {
        companion object {
            /**
             * Sets year, month and day to 0, which setExpirationTime ignores anyway.
             */
            fun fromHourMinute(hour: Int, min: Int) = ExpirationTime(0, 0, 0, hour, min)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExpirationTime) return false

            if (year != other.year) return false
            if (month != other.month) return false
            if (day != other.day) return false
            if (hour != other.hour) return false
            if (min != other.min) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields with multiplier 31. Example: (0, 0, 0, 10, 30) gives 0, 0, 0, 10,
            // then 31 × 10 + 30 = 340.
            var result = year
            result = 31 * result + month
            result = 31 * result + day
            result = 31 * result + hour
            result = 31 * result + min
            return result
        }

        override fun toString(): String {
            return "ExpirationTime(year=$year, month=$month, day=$day, hour=$hour, min=$min)"
        }
    }

    companion object {
        /**
         * The fallback whenever deal.digits or the selected symbol's digits is missing.
         */
        private const val DEFAULT_DIGITS = 5
    }
}
