/*
 * Backs an order-opening form: it holds the chosen symbol's quote, the side, the lot size and an
 * optional stop-loss and take-profit, and recomputes canSubmit after each change. Socket messages
 * enter through tradeHandler. Ticks refresh the quote and the formatted prices, "required.margin"
 * replies set the margin figure, and "order-add" replies publish the deal's open price as a
 * one-shot event. For OTR accounts it also loads the contract size from trading conditions and
 * requests required margin for the current volume. It keeps an AccountInfoState of notional
 * amount, margin and free margin, and submitOrder turns the current state into an
 * OpenOrderRequest.
 */
package openOrder

import analytics.Analytics
import analytics.TradingEvent
import app.di.DataManager
import app.di.SymbolListQualifier
import app.dialogs.modifyorder.ModifyOrderDefaults
import app.feed.MoneyTypes
import app.feed3.OrderSide
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.prefs.UserPreferences
import app.calc.usecase.GetTradingConditionsUseCase
import app.trading.socket2.SocketSession
import app.trading2.OpenOrderRequest
import app.trading2.RequiredMarginRequest
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.formatWithDigits
import app.util2.lotsToUnits
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.data.RequiredMarginResult
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_accounts.Platform
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import limits.LimitFieldType
import limits.LimitUtils

/**
 * Construction throws IllegalArgumentException if tradeSymbol matches none of the injected
 * symbols, or if cmd is outside 0..5.
 */
class OpenOrderViewModel(
    lots: Double,
    cmd: Int,
    tradeSymbol: String,
    requiredAccountNumber: Long
) : TradingViewModel() {

    /**
     * Compared in handlePositionInfo with the session's selected account; a mismatch triggers a
     * refresh event.
     */
    private val accountNumber = requiredAccountNumber

    private val symbols: List<Symbol> by inject(SymbolListQualifier)
    private val userRepository: DataManager by inject()
    private val conditionsRepository: GetTradingConditionsUseCase by inject()

    /**
     * Resolved once, so every later check and request uses this same Symbol instance.
     */
    val symbol = symbols.firstOrNull { it.symbol == tradeSymbol }
        ?: throw IllegalArgumentException("Symbol does not exist")
    /**
     * Stays 0 until loadMonetaryConditions finds a matching condition, so until then the notional
     * amount is lots * 0 = 0.
     */
    private var contractSize = 0

    private val mutableQuote = createMutableState<Quote?>(null)
    val quote = mutableQuote.asImmutableState()

    /**
     * A pair of formatted bid and ask strings; init fills it from symbol.last before any tick
     * arrives.
     */
    private val mutablePrices = createMutableState("" to "")
    val prices = mutablePrices.asImmutableState()

    private val mutableOpenPrice = createSingleEventChannel<Double>()
    val openPrice = mutableOpenPrice.asImmutableEvents()

    private val mutableRefresh = createSingleEventChannel<Unit>()
    val refresh = mutableRefresh.asImmutableEvents()

    private val mutableStopLossEnabled = createMutableState(false)
    val stopLossEnabled = mutableStopLossEnabled.asImmutableState()

    private val mutableTakeProfitEnabled = createMutableState(false)
    val takeProfitEnabled = mutableTakeProfitEnabled.asImmutableState()

    /**
     * 0.0 means "no value yet": enabling the stop-loss computes a default only from 0.0, and
     * disabling it resets the value to 0.0.
     */
    private val mutableStopLoss = createMutableState(0.0)
    val stopLoss = mutableStopLoss.asImmutableState()

    private val mutableTakeProfit = createMutableState(0.0)
    val takeProfit = mutableTakeProfit.asImmutableState()

    /**
     * Starts from cmd, but toggleSide replaces it with cmd 0 or 1, so a pending type from cmd 2 to
     * 5 becomes a market type after any toggle.
     */
    private val mutableOrderType = createMutableState(OrderType.fromCmd(cmd))

    private val mutableCanSubmit = createMutableState(false)
    val canSubmit = mutableCanSubmit.asImmutableState()

    private val mutableLots = createMutableState(lots)
    val lots = mutableLots.asImmutableState()

    /**
     * Set by the form through setFormValid and checked last in isOrderValid; it starts true.
     */
    private val mutableFormValid = createMutableState(true)

    /**
     * Even cmd values 0, 2 and 4 map to BUY, odd values 1, 3 and 5 to SELL.
     */
    private val mutableSide = createMutableState(
        when (cmd) {
            0, 2, 4 -> OrderSide.BUY
            1, 3, 5 -> OrderSide.SELL
            else -> throw IllegalArgumentException("Cmd not supported")
        }
    )

    val side = mutableSide.asImmutableState()

    /**
     * Built before init runs, when mutableQuote is still null, so openPrice starts null until
     * updateQuote fills it from symbol.last.
     */
    private val mutableMarginParams = createMutableState(
        MoneyTypes.MoneyWithPoints(
            lots,
            openPrice = when (mutableSide.value.isBuy) {
                true -> mutableQuote.value?.bid
                else -> mutableQuote.value?.ask
            },
            currency = tradingAccount?.currency,
            convertedRate = 1.0
        )
    )
    val marginParams = mutableMarginParams.asImmutableState()

    private val requiredMargin = createMutableState<RequiredMarginResult?>(null)

    private val mutableAccountInfo = createMutableState<AccountInfoState>(AccountInfoState.Empty)
    val accountInfo = mutableAccountInfo.asImmutableState()

    /**
     * Routes by eventName prefix, and a null eventName becomes "" and matches no branch. Ticks for
     * other symbols are ignored.
     */
    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit = { tradingInfo, message ->
        when {
            message.eventName.orEmpty().startsWith("tick") -> {
                val tick = message.arg as Quote
                if (symbol.symbol == tick.symbol) {
                    mutableQuote.value = tick
                    updateQuote(tick)
                    val canSubmit = isOrderValid()
                    mutableCanSubmit.value = canSubmit
                }
            }
            message.eventName.orEmpty().startsWith("order") -> {
                (message.arg as? NotifyMessage)?.let {
                    // Only nested "order-add" events publish, and a deal without openPrice
                    // publishes nothing.
                    if (it.eventName == "order-add") {
                        val deal = it.arg as DealsPlatform
                        deal.openPrice?.let { price -> mutableOpenPrice.offerEvent(price) }
                    }
                }
            }
            message.eventName.orEmpty().startsWith("required.margin") -> {
                val requiredMarginResult = message.arg as RequiredMarginResult
                requiredMargin.value = requiredMarginResult
                // The reply's values are divided by 100 before use; for example buy = 12345 on a
                // BUY order gives a margin of 123.45.
                val price = when (mutableSide.value.isBuy) {
                    true -> requiredMarginResult.buy / 100.0
                    else -> requiredMarginResult.sell / 100.0
                }
                updateMargin(price)
                mutableCanSubmit.value = isOrderValid()
            }
        }
    }

    /**
     * Runs after every property initializer above. It seeds quote, prices and canSubmit from the
     * symbol's last quote so the form works before the first tick, then starts the conditions
     * load.
     */
    init {
        val last = symbol.last
        mutableQuote.value = last
        updateQuote(last)
        val canSubmit = isOrderValid()
        mutableCanSubmit.value = canSubmit

        loadMonetaryConditions()
    }

    /**
     * A missing session or a different selected account emits refresh; a matching account does
     * nothing.
     */
    override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
        if (tradingInfo == null || tradingInfo.selectedAccount?.accountNumber != accountNumber) {
            mutableRefresh.emitUnit()
        }
    }

    /**
     * Empty counts as enough. A Loaded state needs freeMargin >= margin; freeMargin 50 with margin
     * 80 gives false.
     */
    fun hasEnoughMargin() : Boolean {
        return when (val info = mutableAccountInfo.value) {
            AccountInfoState.Empty -> true
            is AccountInfoState.Loaded -> {
                !(info.freeMargin < info.margin)
            }
        }
    }

    /**
     * A stop-loss or take-profit is checked only while enabled, margin only on OTR accounts, and
     * the form flag decides if all pass.
     */
    fun isOrderValid(): Boolean {
        if (mutableStopLossEnabled.value && !isStopLossValid(mutableStopLoss.value)) {
            return false
        }
        if (mutableTakeProfitEnabled.value && !isTakeProfitValid(mutableTakeProfit.value)) {
            return false
        }
        if (tradingAccount?.isOtr() == true && !hasEnoughMargin()) {
            return false
        }
        return mutableFormValid.value
    }

    /**
     * A null price yields false. Otherwise it returns LimitUtils.isLimitViolated for STOP_LOSS
     * against the side's directional price, with 5 digits when the symbol has none and the side's
     * default stops level when stopsLevel is null.
     */
    fun isStopLossValid(price: Double?) = price?.let {
        LimitUtils.isLimitViolated(
            newPrice = it,
            currentPrice = LimitUtils.getDirectionalPrice(mutableQuote.value, ModifyOrderDefaults.priceSide(mutableSide.value)),
            direction = mutableSide.value,
            limitFieldType = LimitFieldType.STOP_LOSS,
            digits = symbol.digits ?: 5,
            stopsLevel = symbol.stopsLevel ?: ModifyOrderDefaults.defaultStopsLevel(mutableSide.value)
        )
    } ?: false

    /**
     * Same as isStopLossValid, but for the TAKE_PROFIT field type.
     */
    fun isTakeProfitValid(price: Double?) = price?.let {
        LimitUtils.isLimitViolated(
            newPrice = it,
            currentPrice = LimitUtils.getDirectionalPrice(mutableQuote.value, ModifyOrderDefaults.priceSide(mutableSide.value)),
            direction = mutableSide.value,
            limitFieldType = LimitFieldType.TAKE_PROFIT,
            digits = symbol.digits ?: 5,
            stopsLevel = symbol.stopsLevel ?: ModifyOrderDefaults.defaultStopsLevel(mutableSide.value)
        )
    } ?: false

    /**
     * Only OTR accounts load. The country is "" when the stored token is blank or no cached
     * profile country exists. The request runs in a coroutine, and on success the first OTR
     * condition for this symbol sets contractSize (null gives 0) and recomputes the amount. A
     * failure or no match leaves contractSize unchanged.
     */
    fun loadMonetaryConditions() {
        if (tradingAccount?.isOtr() == true) {
            val country = when {
                UserPreferences.getToken().isBlank() -> ""
                else -> userRepository.cachedUserProfile?.countryCode ?: ""
            }
            launch {
                conditionsRepository.getTradingConditions(country).onSuccess {
                    it.getConditions(Platform.OTR)?.let {
                        it.conditions?.firstOrNull { it.symbol == symbol.symbol }?.let {
                            contractSize = it.contractSize ?: 0
                            updateMarginFromLots()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing on non-OTR accounts or when accountSummary is null; a null symbol name is sent
     * as "".
     */
    fun sendVolumeUpdate() {
        if (tradingAccount?.isOtr() == true) {
            // Volume is sent in hundredths of a lot
            accountSummary?.sendSubscribeRequest(
                RequiredMarginRequest(symbol.symbol ?: "", lotsToUnits(mutableLots.value))
            )
        }
    }

    /**
     * Each form validity change re-derives canSubmit right away.
     */
    fun setFormValid(isValid: Boolean) {
        mutableFormValid.value = isValid
        mutableCanSubmit.value = isOrderValid()
    }

    /**
     * Rebuilds the margin parameters, recomputes the notional amount and asks for required margin
     * at the new volume. canSubmit is not recomputed here; on OTR it is recomputed when the
     * "required.margin" reply arrives.
     */
    fun setLots(lots: Double) {
        mutableLots.value = lots
        val price = when (mutableSide.value.isBuy) {
            true -> mutableQuote.value?.bid
            else -> mutableQuote.value?.ask
        }
        mutableMarginParams.value = MoneyTypes.MoneyWithPoints(lots, 1.0, tradingAccount?.currency, price)
        updateMarginFromLots()
        sendVolumeUpdate()
    }

    /**
     * Stores the raw value and re-checks validity; the value is kept even while the stop-loss is
     * disabled.
     */
    fun setStopLoss(value: Double) {
        mutableStopLoss.value = value
        mutableCanSubmit.value = isOrderValid()
    }

    /**
     * On enabling with no value, it seeds a price one stops level away from the current
     * directional price; a value the user entered earlier is kept. Disabling clears the value to
     * 0.0, so the next enable seeds it again.
     */
    fun setStopLossEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            if (mutableStopLoss.value == 0.0) {
                mutableStopLoss.value = LimitUtils.calculateStopLevelPrice(
                    currentPrice = LimitUtils.getDirectionalPrice(mutableQuote.value, ModifyOrderDefaults.priceSide(mutableSide.value)),
                    direction = mutableSide.value,
                    limitFieldType = LimitFieldType.STOP_LOSS,
                    digits = symbol.digits ?: 5,
                    stopsLevel = symbol.stopsLevel ?: ModifyOrderDefaults.defaultStopsLevel(mutableSide.value)
                )
            }
        } else {
            mutableStopLoss.value = 0.0
        }
        // The flag changes after the price, so isOrderValid on the next line sees both together.
        // Then an add or remove analytics event is tracked.
        mutableStopLossEnabled.value = isEnabled
        mutableCanSubmit.value = isOrderValid()

        if (isEnabled) {
            Analytics.track(TradingEvent.AddStopLoss())
        } else {
            Analytics.track(TradingEvent.RemoveStopLoss())
        }
    }

    fun setTakeProfit(value: Double) {
        mutableTakeProfit.value = value
        mutableCanSubmit.value = isOrderValid()
    }

    /**
     * Mirrors setStopLossEnabled for take-profit, with the same seed-on-0.0 and clear-on-disable
     * rules.
     */
    fun setTakeProfitEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            if (mutableTakeProfit.value == 0.0) {
                mutableTakeProfit.value = LimitUtils.calculateStopLevelPrice(
                    currentPrice = LimitUtils.getDirectionalPrice(mutableQuote.value, ModifyOrderDefaults.priceSide(mutableSide.value)),
                    direction = mutableSide.value,
                    limitFieldType = LimitFieldType.TAKE_PROFIT,
                    digits = symbol.digits ?: 5,
                    stopsLevel = symbol.stopsLevel ?: ModifyOrderDefaults.defaultStopsLevel(mutableSide.value)
                )
            }
        } else {
            mutableTakeProfit.value = 0.0
        }
        mutableTakeProfitEnabled.value = isEnabled
        mutableCanSubmit.value = isOrderValid()

        if (isEnabled) {
            Analytics.track(TradingEvent.AddTakeProfit())
        } else {
            Analytics.track(TradingEvent.RemoveTakeProfit())
        }
    }

    /**
     * canSubmit is not consulted here, and nothing is sent when accountSummary is null.
     */
    fun submitOrder() {
        accountSummary?.sendQuoteRequest(buildOrderRequest())
    }

    /**
     * SELL uses the ask and other sides the bid. Every tick also refreshes free margin and amount
     * and, on OTR, sends a new required-margin request.
     */
    private fun updateQuote(quote: Quote) {
        val price = when (mutableSide.value) {
            OrderSide.SELL -> quote.ask
            else -> quote.bid
        }
        mutableMarginParams.value = mutableMarginParams.value.copy(openPrice = price)
        mutablePrices.value = formatPrice(quote.bid) to formatPrice(quote.ask)
        updateFreeMargin()
        updateMarginFromLots()
        sendVolumeUpdate()
    }

    /**
     * Acts only when a websocket response exists and the account platform is OTR.
     */
    fun updateFreeMargin() {
        userRepository.webSocketResponse?.let {
            if (tradingAccount?.accountPlatform() == Platform.OTR) {
                // In both branches hasEnoughMargin reads the state as it was before this
                // assignment, so insufficientMargin reflects the previous free margin. From Empty
                // it is always false.
                when (val state = mutableAccountInfo.value) {
                    AccountInfoState.Empty -> {
                        // USD becomes "$", EUR becomes "€", and any other code is shown as is.
                        val currentCurrency = when (tradingAccount?.currency) {
                            "USD" -> "$"
                            "EUR" -> "€"
                            else -> tradingAccount?.currency
                        }
                        val freeMargin = it.freeMargin
                        mutableAccountInfo.value = AccountInfoState.Loaded(
                            currency = currentCurrency,
                            amount = 0.0,
                            margin = 0.0,
                            freeMargin = freeMargin,
                            insufficientMargin = !hasEnoughMargin()
                        )
                    }
                    is AccountInfoState.Loaded -> {
                        mutableAccountInfo.value = state.copy(
                            freeMargin = it.freeMargin,
                            insufficientMargin = !hasEnoughMargin()
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs for every account type. The amount is lots times contractSize; for example 0.5 lots
     * with contractSize 100000 gives 50000.
     */
    private fun updateMarginFromLots() {
        when (val state = mutableAccountInfo.value) {
            AccountInfoState.Empty -> {
                val currentCurrency = when (tradingAccount?.currency) {
                    "USD" -> "$"
                    "EUR" -> "€"
                    else -> tradingAccount?.currency
                }
                // From Empty, margin and free margin start at 0.0, and insufficientMargin is false
                // because hasEnoughMargin still sees Empty.
                mutableAccountInfo.value = AccountInfoState.Loaded(
                    currency = currentCurrency,
                    amount = mutableLots.value * contractSize,
                    margin = 0.0,
                    freeMargin = 0.0,
                    insufficientMargin = !hasEnoughMargin()
                )
            }
            is AccountInfoState.Loaded -> {
                mutableAccountInfo.value = state.copy(
                    amount = mutableLots.value * contractSize,
                    insufficientMargin = !hasEnoughMargin()
                )
            }
        }
    }

    /**
     * When Loaded, the flag uses the new margin directly against the stored free margin; for
     * example freeMargin 100 with margin 123.45 sets insufficientMargin to true.
     */
    fun updateMargin(margin: Double) {
        when (val state = mutableAccountInfo.value) {
            AccountInfoState.Empty -> {
                val currentCurrency = when (tradingAccount?.currency) {
                    "USD" -> "$"
                    "EUR" -> "€"
                    else -> tradingAccount?.currency
                }
                mutableAccountInfo.value = AccountInfoState.Loaded(
                    currency = currentCurrency,
                    amount = 0.0,
                    margin = margin,
                    freeMargin = 0.0,
                    insufficientMargin = !hasEnoughMargin()
                )
            }
            is AccountInfoState.Loaded -> {
                mutableAccountInfo.value = state.copy(
                    margin = margin,
                    insufficientMargin = state.freeMargin < margin
                )
            }
        }
    }

    /**
     * Flips the side, resets the order type to market buy (0) or sell (1) and updates openPrice.
     * It sends no volume update and leaves the amount unchanged.
     */
    fun toggleSide() {
        when (mutableSide.value.isBuy) {
            true -> mutableSide.value = OrderSide.SELL
            else -> mutableSide.value = OrderSide.BUY
        }
        mutableOrderType.value = OrderType.fromCmd(when (mutableSide.value.isBuy) {
            true -> 0
            else -> 1
        })
        val price = when (mutableSide.value.isBuy) {
            true -> mutableQuote.value?.bid
            else -> mutableQuote.value?.ask
        }
        mutableMarginParams.value = mutableMarginParams.value.copy(
            openPrice = price
        )
        mutableCanSubmit.value = isOrderValid()
    }

    /**
     * A disabled stop-loss or take-profit is sent as 0.0. The price comes from the quote for the
     * current order type, and time is epoch seconds.
     */
    private fun buildOrderRequest() = OpenOrderRequest(
        cmd = mutableOrderType.value.value,
        symbol = symbol.symbol,
        volume = lotsToUnits(mutableLots.value),
        price = quote.value?.getValueForOpenOrder(mutableOrderType.value.value),
        priceTimestamp = quote.value?.timeInMicros,
        sl = if (mutableStopLossEnabled.value) mutableStopLoss.value else 0.0,
        tp = if (mutableTakeProfitEnabled.value) mutableTakeProfit.value else 0.0,
        time = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis / 1000,
    )

    /**
     * Uses the symbol's digits, or 5 when the symbol has none.
     */
    private fun formatPrice(price: Double) = price.formatWithDigits(symbol.digits ?: 5)
}
