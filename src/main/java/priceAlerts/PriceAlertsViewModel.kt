/*
 * Backs a price-alert screen for one symbol on one account. It loads that account's alerts for the
 * symbol from the store, follows the live bid from tick events, and works out how far an entered
 * price sits from the bid as a percentage. Create and delete requests go out through
 * accountSummary. Socket events about alert changes trigger a full reload from the store.
 * createAlert raises the created flag, and a creation event or any request error clears it.
 */
package priceAlerts

import analytics.Analytics
import analytics.AnalyticsScreen
import app.di.SymbolListQualifier
import priceAlerts.EventsHandler
import app.platform.TradingViewModel
import app.socketprotocol.SocketEvent
import app.trading.socket2.SocketSession
import app.trading2.CreatePriceAlertRequest
import app.trading2.DeletePriceAlertRequest
import app.trading2.PriceAlertStore
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.MathUtils
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject

class PriceAlertsViewModel(private val symbol: String, private val accountNumber: Long) :
    TradingViewModel() {

    private val symbols: List<Symbol> by inject(qualifier = SymbolListQualifier)

    private val repository: PriceAlertStore by inject()

    private val mutableAlerts: MutableStateFlow<List<PriceAlert>> = createMutableState(emptyList())
    val alerts: StateFlow<List<PriceAlert>> = mutableAlerts.asImmutableState()

    /**
     * This is null when no injected symbol matches the symbol string. In that case, digits fall
     * back to 5 and onPriceEntered computes no diff.
     */
    private val mutableSelectedSymbol: MutableStateFlow<Symbol?> = createMutableState(
        symbols.find { it.symbol == symbol }
    )
    val selectedSymbol: StateFlow<Symbol?> = mutableSelectedSymbol.asImmutableState()

    private val mutableDiffPercent: MutableStateFlow<Double> = createMutableState(0.0)
    val diffPercent: StateFlow<Double> = mutableDiffPercent.asImmutableState()

    private val mutableBid: MutableStateFlow<Double> = createMutableState(0.0)
    val bid: StateFlow<Double> = mutableBid.asImmutableState()

    private val mutableCreated = createMutableState(value = false)
    val created: StateFlow<Boolean> = mutableCreated.asImmutableState()

    private val dismissChannel: MutableSharedFlow<Unit> = createSingleEventChannel()
    val dismissEvents: SharedFlow<Unit> = dismissChannel.asImmutableEvents()

    private val mutableEnteredPrice: MutableStateFlow<Double?> = createMutableState(null)
    val enteredPrice: StateFlow<Double?> = mutableEnteredPrice.asImmutableState()

    private val analyticsScreenName = AnalyticsScreen.PriceAlert.analyticsName()

    override val positionHandler: EventsHandler get() = errorsHandler

    override val tradeHandler: EventsHandler get() = eventsHandler

    override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
        // This also dismisses when tradingInfo or its selected account is null, because null never
        // equals accountNumber.
        if (tradingInfo?.selectedAccount?.accountNumber != accountNumber) {
            dismissChannel.emitUnit()
        }
    }

    override val screenName get() = analyticsScreenName

    private val eventsHandler: EventsHandler = { _, (eventName, data) ->
        when (eventName) {
            "tick" -> (data as? Quote)?.takeIf { symbol == it.symbol }?.let { onQuoteUpdate(it) }
            SocketEvent.GET_PRICE_ALERTS.eventName,
            SocketEvent.EVENT_PRICE_ALERT_DELETED.eventName,
            SocketEvent.EVENT_PRICE_ALERT_EXECUTED.eventName -> {
                // The list is reloaded wholesale from the repository, not patched from the event
                // data.
                mutableAlerts.emit(loadAlerts(symbol))
            }

            SocketEvent.EVENT_PRICE_ALERT_CREATED.eventName -> {
                // Clears the pending flag that createAlert set before sending its request.
                mutableCreated.emit(false)
                mutableAlerts.emit(loadAlerts(symbol))
            }
        }
    }

    private val errorsHandler: EventsHandler = { _, (eventName, _) ->
        when (eventName) {
            // Every request error clears created, including errors unrelated to alert creation.
            SocketEvent.EVENT_REQUEST_ERROR.eventName ->  mutableCreated.emit(false)
        }
    }

    /**
     * This runs after all property initializers above, so selectedSymbol is already set when
     * loadAlerts reads digits. The entered price starts at the symbol's last bid, or null if there
     * is none.
     */
    init {
        analytics.trackScreenEvent(screenName)
        mutableAlerts.value = loadAlerts(symbol)
        mutableEnteredPrice.value = selectedSymbol.value?.last?.bid
    }

    private fun loadAlerts(symbol: String) = repository.getPriceAlerts(accountNumber, symbol)
        .map { PriceAlert(price = it, digits = getPriceDigits()) }

    private fun getPriceDigits(): Int = selectedSymbol.value?.digits ?: 5

    fun onPriceEntered(price: Double) {
        mutableEnteredPrice.value = price
        // The diff is measured against the symbol's last quote, not mutableBid. It is skipped when
        // the symbol or its last quote is missing.
        selectedSymbol.value?.last?.let { tick ->
            mutableEnteredPrice.value?.let { enteredPrice -> updateDiffPercent(enteredPrice, tick.bid) }
        }
    }

    fun deleteAlert(alert: PriceAlert) {
        Analytics.logEvent(
            "deleted_price_alert",
            mapOf("account_id" to accountNumber.toString())
        )
        accountSummary?.sendOrderRequest(DeletePriceAlertRequest(symbol, alert.price))
    }

    /**
     * If no price was entered, the request carries 0.0.
     */
    fun createAlert() {
        Analytics.logEvent("created_price_alert",
            mapOf("account_id" to accountNumber.toString())
        )
        mutableCreated.value = true
        accountSummary?.sendUpdateRequest(
            CreatePriceAlertRequest(symbol, enteredPrice.value ?: 0.0)
        )
    }

    private fun onQuoteUpdate(quote: Quote) {
        // The diff uses the new bid before bid itself is published.
        mutableEnteredPrice.value?.let { enteredPrice -> updateDiffPercent(enteredPrice, quote.bid) }
        mutableBid.value = quote.bid
    }

    private fun updateDiffPercent(enteredPrice: Double, currentPrice: Double) {
        // For example, entered 1.1100 with a bid of 1.1000 gives 0.01 / 1.1 * 100 ≈ 0.909, which
        // is then passed to MathUtils.roundTo with 2 places.
        val diffPercent = (enteredPrice - currentPrice) / currentPrice * 100
        mutableDiffPercent.value = MathUtils.roundTo(diffPercent, 2)
    }
}
