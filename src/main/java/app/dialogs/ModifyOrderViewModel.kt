/*
 * Backs a dialog that edits the stop-loss and take-profit of one open deal. The constructor seeds
 * the quote, both levels, their enabled flags and the submit flag from the deal and its matching
 * symbol. Socket events then arrive through tradeHandler: ticks refresh the quote and close price,
 * and modify or order notifications are forwarded as one-shot events. The UI toggles and edits the
 * levels, re-checking canSubmit after each change, and finally calls submitModification.
 */
package app.dialogs

import app.di.SymbolListQualifier
import app.dialogs.modifyorder.ModifyInstantPriceState
import app.dialogs.modifyorder.ModifyOrderAnalytics
import app.dialogs.modifyorder.defaultStopsLevel
import app.dialogs.modifyorder.priceSide
import app.feed.MoneyTypes
import app.feed3.OrderSide
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.trading2.ModifyPositionRequest
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import org.koin.core.component.inject
import limits.LimitFieldType
import limits.LimitUtils

class ModifyOrderViewModel(
    deal: DealsPlatform,
    requiredAccountNumber: Long,
    private val modifyOrderAnalytics: ModifyOrderAnalytics
) : TradingViewModel() {

    val accountNumber = requiredAccountNumber

    /**
     * The deal's symbol is looked up in this injected list. When no entry matches, the digits fall
     * back to 5 and the stops level falls back to the side's defaultStopsLevel.
     */
    private val symbols by inject<List<Symbol>>(
        qualifier = SymbolListQualifier
    )

    /**
     * This one-shot channel carries the status of a modify attempt: the Boolean from
     * "trades.modify", or true on an "order-change" notification.
     */
    private val modifyingState = createSingleEventChannel<Boolean>()
    val modifying = modifyingState.asImmutableEvents()
    private val closeSignal = createSingleEventChannel<Unit>()
    val modifyEvents = closeSignal.asImmutableEvents()
    private val lastQuote = createMutableState<Quote?>(null)
    val lastQuoteFlow = lastQuote.asImmutableState()
    private val dismissSignal = createSingleEventChannel<Unit>()
    val dismissEvents = dismissSignal.asImmutableEvents()

    private val stopLossEnabled = createMutableState(false)
    val stopLossEnabledFlow = stopLossEnabled.asImmutableState()
    private val takeProfitEnabled = createMutableState(false)
    val takeProfitEnabledFlow = takeProfitEnabled.asImmutableState()

    private val stopLoss = createMutableState(0.0)
    val stopLossFlow = stopLoss.asImmutableState()
    private val takeProfit = createMutableState(0.0)
    val takeProfitFlow = takeProfit.asImmutableState()
    /**
     * The side is fixed when the view model is built. It is BUY only when deal.isBuy is true, so
     * both null and false give SELL.
     */
    val side = createMutableState(deal.toTradeSide()).asImmutableState()

    private val canSubmit = createMutableState(false)
    val canSubmitFlow = canSubmit.asImmutableState()

    val orderInfo = createMutableState(
        MoneyTypes.MoneyWithPoints(
            lots = deal.lots,
            convertedRate = deal.convectorFactor,
            currency = tradingAccount?.currency,
            openPrice = deal.openPrice
        )
    ).asImmutableState()

    /**
     * When the deal has no digits or close price, the format falls back to 5 digits and a close
     * price of 0.0. Each matching tick then replaces the close price with the quote's directional
     * price.
     */
    private val priceFormat = createMutableState(
        ModifyInstantPriceState(
            digits = deal.digits ?: 5,
            closePrice = deal.closePrice ?: 0.0
        )
    )
    val priceFormatFlow = priceFormat.asImmutableState()

    val symbol = symbols.firstOrNull {
        it.symbol == deal.symbol
    }

    /**
     * This id filters the "order" notifications and is sent in the modify request.
     */
    private val orderId: Long = deal.order

    // Reacts to quote ticks, modify results and change/close notifications for this order
    private val eventsHandler: suspend (SocketSession, NotifyMessage) -> Unit = eventsHandler@{ _, notifyMessage ->
        when (notifyMessage.eventName ?: return@eventsHandler) {
            "tick" -> {
                // The cast uses plain `as`, so every "tick" event must carry a Quote. A mismatch
                // throws instead of being skipped.
                val quote = notifyMessage.arg as Quote
                if (symbol?.symbol == quote.symbol) {
                    lastQuote.value = quote
                    canSubmit.value = computeCanSubmit()
                    priceFormat.value = priceFormat.value.copy(
                        closePrice = LimitUtils.getDirectionalPrice(quote, side.value.priceSide())
                    )
                }
            }

            "trades.modify" -> {
                // A missing or non-Boolean arg counts as false. Analytics are tracked only on
                // true, using the levels held at that moment rather than values reported by the
                // server.
                val modifyingStatus = notifyMessage.arg as? Boolean ?: false
                modifyingState.emit(modifyingStatus)
                if (modifyingStatus) {
                    modifyOrderAnalytics.trackOrderModified(
                        orderId = deal.order,
                        orderType = deal.type,
                        stopLoss = stopLossFlow.value,
                        takeProfit = takeProfitFlow.value
                    )
                }
            }

            "order" -> {
                // An "order" event wraps a second NotifyMessage whose arg is the deal. The handler
                // returns early when either layer is missing or has a different type.
                val signal = notifyMessage.arg as? NotifyMessage
                val data = signal?.arg as? DealsPlatform ?: return@eventsHandler

                // An event is acted on only when both the order id and the symbol match.
                // Notifications about other deals or symbols are ignored.
                if (orderId == data.order &&
                    symbol?.symbol == data.symbol
                ) {
                    // Event names other than "order-close" and "order-change" are ignored.
                    when (signal?.eventName) {
                        "order-close" -> closeSignal.compareAndSetUnit()
                        "order-change" -> {
                            modifyingState.emit(true)
                            modifyOrderAnalytics.trackOrderModified(
                                orderId = data.order,
                                orderType = data.type,
                                stopLoss = data.sl,
                                takeProfit = data.tp
                            )
                        }
                    }
                }
            }
        }
    }

    // Dismisses the dialog once the session no longer belongs to the account being modified
    override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
        // A null session, or one with no selected account, compares null with the Long account
        // number. That gives false, so the dialog is dismissed as well.
        val isThisAccount = tradingInfo?.selectedAccount?.accountNumber == accountNumber

        if (!isThisAccount) {
            dismissSignal.compareAndSetUnit()
        }
    }

    /**
     * The framework receives the socket callbacks through this property, which is why the handler
     * stays a private lambda.
     */
    override val tradeHandler = eventsHandler

    /**
     * This block must stay below symbol, side and lastQuote. Kotlin initializes properties in
     * textual order, and computeCanSubmit reads all three.
     */
    init {
        // The quote is set before the submit check because both validators price against
        // lastQuote.
        symbol?.last?.let { lastQuote.value = it }
        // A level counts as set only when it is positive. For example, sl = 0.0 or null leaves
        // stop loss disabled at 0.0, while sl = 1.2345 enables it at 1.2345.
        deal.sl?.let {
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
        canSubmit.value = computeCanSubmit()
    }

    fun setTakeProfit(takeProfit: Double) {
        this.takeProfit.value = takeProfit
        canSubmit.value = computeCanSubmit()
    }

    /**
     * Enabling take profit keeps any non-zero value already entered. Only a 0.0 value is replaced
     * with a price computed from the current directional quote, the side, the digits and the stops
     * level.
     */
    fun setTakeProfitEnabled(checked: Boolean) {
        if (checked) {
            if (takeProfit.value == 0.0) {
                val directionalPrice =
                    LimitUtils.getDirectionalPrice(lastQuote.value, side.value.priceSide())
                val spread = symbol?.digits ?: 5
                val stopsLevel = symbol?.stopsLevel ?: side.value.defaultStopsLevel()
                takeProfit.value =
                    LimitUtils.calculateStopLevelPrice(
                        currentPrice = directionalPrice,
                        direction = side.value,
                        limitFieldType = LimitFieldType.TAKE_PROFIT,
                        digits = spread,
                        stopsLevel = stopsLevel
                    )
            }
        } else {
            // Disabling resets the level to 0.0. That is the value submitModification then sends
            // for it.
            takeProfit.value = 0.0
        }
        modifyOrderAnalytics.onTakeProfitToggled(checked)
        takeProfitEnabled.value = checked
        canSubmit.value = computeCanSubmit()
    }

    /**
     * Each enabled level must pass its validator, and disabled levels are not checked. For
     * example, with only take profit enabled, the result is just isTakeProfitValid(takeProfit).
     */
    private fun computeCanSubmit(): Boolean {
        if (stopLossEnabled.value && !isStopLossValid(stopLoss.value)) return false
        return !takeProfitEnabled.value || isTakeProfitValid(takeProfit.value)
    }

    /**
     * The result is whatever LimitUtils.isLimitViolated returns for a stop-loss price against the
     * current directional price and stops level. A null price gives false.
     */
    private fun isStopLossValid(price: Double?) =
        if (price != null) {
            val directionalPrice =
                LimitUtils.getDirectionalPrice(lastQuote.value, side.value.priceSide())
            val spread = symbol?.digits ?: 5
            val stopsLevel = symbol?.stopsLevel ?: side.value.defaultStopsLevel()
            LimitUtils.isLimitViolated(
                newPrice = price,
                currentPrice = directionalPrice,
                direction = side.value,
                limitFieldType = LimitFieldType.STOP_LOSS,
                digits = spread,
                stopsLevel = stopsLevel
            )
        } else false

    /**
     * This mirrors isStopLossValid with LimitFieldType.TAKE_PROFIT, so it follows the same rules
     * for prices, digits and the null case.
     */
    private fun isTakeProfitValid(price: Double?) =
        if (price != null) {
            val directionalPrice =
                LimitUtils.getDirectionalPrice(lastQuote.value, side.value.priceSide())
            val spread = symbol?.digits ?: 5
            val stopsLevel = symbol?.stopsLevel ?: side.value.defaultStopsLevel()
            LimitUtils.isLimitViolated(
                newPrice = price,
                currentPrice = directionalPrice,
                direction = side.value,
                limitFieldType = LimitFieldType.TAKE_PROFIT,
                digits = spread,
                stopsLevel = stopsLevel
            )
        } else false

    /**
     * The request sends the current values of both levels whether or not they are enabled, and it
     * does not read canSubmit. When accountSummary is null, nothing is sent.
     */
    fun submitModification() {
        accountSummary?.sendTradeRequest(
            ModifyPositionRequest(
                orderId, stopLossFlow.value, takeProfitFlow.value
            )
        )
    }

    fun setStopLoss(stopLoss: Double) {
        this.stopLoss.value = stopLoss
        canSubmit.value = computeCanSubmit()
    }

    /**
     * This mirrors setTakeProfitEnabled for the stop loss. A 0.0 level is filled from
     * calculateStopLevelPrice on enable and reset to 0.0 on disable, and then the submit flag is
     * recomputed.
     */
    fun setStopLossEnabled(checked: Boolean) {
        if (checked) {
            if (stopLoss.value == 0.0) {
                val directionalPrice =
                    LimitUtils.getDirectionalPrice(lastQuote.value, side.value.priceSide())
                val spread = symbol?.digits ?: 5
                val stopsLevel = symbol?.stopsLevel ?: side.value.defaultStopsLevel()
                stopLoss.value =
                    LimitUtils.calculateStopLevelPrice(
                        currentPrice = directionalPrice,
                        direction = side.value,
                        limitFieldType = LimitFieldType.STOP_LOSS,
                        digits = spread,
                        stopsLevel = stopsLevel
                    )
            }
        } else {
            stopLoss.value = 0.0
        }
        modifyOrderAnalytics.onStopLossToggled(checked)
        stopLossEnabled.value = checked
        canSubmit.value = computeCanSubmit()
    }

    private fun DealsPlatform.toTradeSide() =
        if (isBuy == true) OrderSide.BUY
        else OrderSide.SELL
}
