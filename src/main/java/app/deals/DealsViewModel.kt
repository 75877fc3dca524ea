/*
 * Turns socket messages from the trading and position sessions into state and one-shot events for
 * the deals screen. tradeHandler requests a margin refresh and clears the loading flag on "init"
 * and "order" messages, and routes order messages through onSocketEvent to onDealClosed, which may
 * emit one of three close events. positionHandler and handleTradeInfo report request errors and a
 * lost trading session. handlePositionInfo keeps loadingState in step with the connection state,
 * and updateMarginInfo packages the cached socket response as OpenDeals.
 */
package app.deals

import app.core.SessionStore
import com.lanrevex.screens.SessionTimer
import app.di.DataManager
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.platform.NotificationDeeplinkHandler
import app.platform.PriceAlertEvent
import app.platform.SymbolPrice
import app.platform.TradingViewModel
import app.socketprotocol.SocketError
import app.socketprotocol.SocketEvent
import app.tradingaccount.TradingAccountsStore
import app.trading.socket2.ConnectionState
import app.trading.socket2.SocketSession
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import app.util2.AppConfig2
import app.util2.CountryDetector
import app.util2.TradingAccountUtils
import com.lanrevex.App
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.data.OtrPriceAlertResult
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.flow.mapNotNull
import org.koin.core.component.inject

class DealsViewModel : TradingViewModel() {

    private val profileService     by inject<DataManager> ()
    private val sessionStore       by inject<SessionStore>()
    private val tradingAccountStore by inject<TradingAccountsStore>()
    internal val dealsRepository   by inject<NotificationDeeplinkHandler>()

    /**
     * Executed price alerts are matched against this list by symbol name, and an alert whose name
     * is not in it is dropped.
     */
    private val symbols by inject<List<Symbol>>(SymbolListQualifier)

    /** Asks for the margin level again every 30 seconds while the deals screen is shown. */
    val sessionTimer = SessionTimer(this, 30_000L) { requestMarginRefresh() }

    private val doRefresh               = createSingleEventChannel<Unit>()
    val onRefresh                       = doRefresh.asImmutableEvents()
    private val doClose                 = createSingleEventChannel<Unit>()
    val onClose                         = doClose.asImmutableEvents()
    private val doOtrClose             = createSingleEventChannel<Unit>()
    val onOtrClose                     = doOtrClose.asImmutableEvents()
    private val doLoading               = createSingleEventChannel<Unit>()
    val onLoading                       = doLoading.asImmutableEvents()

    private val doFetchAccount         = createSingleEventChannel<OpenDeals>()
    val onFetchAccount                 = doFetchAccount.asImmutableEvents()
    private val doCloseTradingAccount   = createSingleEventChannel<TradingAccount>()
    val onCloseTradingAccount           = doCloseTradingAccount.asImmutableEvents()
    private val doOpenTradeTabs          = createSingleEventChannel<Unit>()
    val onOpenTradeTabs                  = doOpenTradeTabs.asImmutableEvents()
    private val errorCodes               = createSingleEventChannel<Int>()
    val onError                          = errorCodes.asImmutableEvents()

    /**
     * Starts true, so the screen shows loading until an "init" or "order" message, a margin update
     * or a connected position session clears it.
     */
    private val showLoading             = createMutableState(true)
    val loadingState                    = showLoading.asImmutableState()

    private val _priceAlert             = createSingleEventChannel<SymbolPrice>()
    val onPriceAlert                    = _priceAlert.asImmutableEvents()

    /**
     * mapNotNull keeps only the PriceAlertForOtherAccountExecuted events from the handler's stream
     * and drops every other event type.
     */
    val dealsFlow = dealsRepository.events.mapNotNull { it as? PriceAlertEvent.PriceAlertForOtherAccountExecuted }

    /**
     * Branches compare eventName exactly, so a message with any other name passes through with no
     * effect.
     */
    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit = handler@{ _, data ->
            when {
                data.eventName == "init" -> {
                    requestMarginRefresh()
                    showLoading.value = false
                }
                data.eventName == "order" -> {
                    requestMarginRefresh()
                    onSocketEvent(data)
                    showLoading.value = false
                }
                data.eventName == "connect_error" -> {
                    // A connection failure is reported with code -1 rather than a SocketError
                    // code, and the trade tabs are asked to open.
                    errorCodes.emit(-1)
                    doOpenTradeTabs.offerEvent(Unit)
                }
                data.eventName  == SocketEvent.EVENT_PRICE_ALERT_EXECUTED.eventName -> {
                    // This branch expects arg to hold an OtrPriceAlertResult, and any other type
                    // makes the cast throw.
                    val alert  = (data.arg as OtrPriceAlertResult)
                    // The match ignores case, so "eurusd" finds "EURUSD". If no symbol matches,
                    // the handler returns without emitting.
                    val symbol = symbols.firstOrNull { alert.symbol.equals(it.symbol, true) } ?: return@handler
                    _priceAlert.emit(SymbolPrice(symbol, alert.price))
                }
            }
        }

    override val positionHandler: suspend (SocketSession, NotifyMessage) -> Unit = { _,data ->
            if (data.eventName == "error_request") {
                // This branch expects arg to hold a SocketError, and its code goes out on the same
                // onError stream as the -1 from tradeHandler.
                errorCodes.emit((data.arg as SocketError).code)
            }
       }

    override suspend fun handleTradeInfo(tradingInfo: SocketSession?) {
        // Only a missing session is handled here, so a non-null session does nothing.
        when (tradingInfo) {
            null -> {
                // Without a current account nothing is emitted, and MetaTrader accounts never
                // trigger the close event.
                val account = tradingAccountStore.currentAccount ?: return
                if (!with(TradingAccountUtils) { account.isMetaTraderAccount() })
                    doCloseTradingAccount.emit(account)
            }
        }
    }

    override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
        val connectionState = tradingInfo?.connectionFlow?.value
        // Loading shows when there is no session or while it is INITIALIZED or CONNECTING, and any
        // other state hides it.
        showLoading.value = connectionState == null || connectionState == ConnectionState.INITIALIZED || connectionState == ConnectionState.CONNECTING
    }

    private fun onDealClosed(deal: DealsPlatform) {
        // The deal is considered only after the stored timestamp has passed, with debug enabled
        // and no cached profile id.
        if (System.currentTimeMillis() > sessionStore.timestamp && (AppConfig2.debugEnabled &&
                profileService.cachedUserProfile?.id == null)) {
            val primaryProfit = deal.profit ?: 0.0
            // A missing profit counts as 0.0, and the check is strict, so 5.0 does not pass but
            // 5.01 does.
            if (primaryProfit > 5.0) {
                // Moving the timestamp forward by lastSyncTime makes later closes inside that
                // window skip the whole block.
                sessionStore.timestamp = System.currentTimeMillis() + AppConfig2.lastSyncTime
                // Variant configured for the detected country, else the one of the default entry
                val currentAccount = AppConfig2.accountTypes.find { config ->
                    config.country.equals(CountryDetector.detectCountryCode(App.appContext), ignoreCase = true)
                }
                // If no entry matches the detected country, the variant comes from the entry whose
                // country equals defaultTab, or stays null.
                val accountType = currentAccount?.variant ?: AppConfig2.accountTypes.find {
                    it.country == AppConfig2.defaultTab
                }?.variant

                // Variant 1 emits onOtrClose and 2 emits onLoading, while any other value, null
                // included, emits onClose.
                when (accountType) {
                    1 -> doOtrClose.offerEvent(Unit)
                    2 -> doLoading.offerEvent(Unit)
                    else -> doClose.offerEvent(Unit)
                }
            }
        }
    }

    fun requestMarginRefresh() {
        // When accountSummary is null no request is sent, but onRefresh still fires.
        accountSummary?.sendRequestFacade("profile.getMarginLevel")
        doRefresh.offerEvent(Unit)
    }

    fun updateMarginInfo() {
        // Without a cached response no event is sent and the loading state stays as it is.
        val data = profileService.webSocketResponse ?: return
        // USD and EUR become currency signs and other codes pass through unchanged. The value is
        // null when there is no trading account.
        val currency = tradingAccount?.let { account ->
            when (account.currency) {
                "USD" -> "$"
                "EUR" -> "€"
                else -> account.currency
            }
        }

        doFetchAccount.offerEvent(OpenDeals(data.marginLevel,
            data.margin, data.freeMargin, data.allProfit, currency))
        showLoading.value = false
    }

    fun onSocketEvent(data: NotifyMessage) {
        // The deal sits two levels deep: the outer arg must be a NotifyMessage whose own arg is
        // the deal. Any other outer arg is ignored, and a non-deal inner arg makes the cast throw.
        val notification = data.arg as? NotifyMessage ?: return
        val deal = notification.arg as DealsPlatform
        if (notification.eventName == "order-close")
            onDealClosed(deal)
    }

    companion object

}
