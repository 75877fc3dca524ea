/*
 * Drives the trade flow started from a feed post: it picks an account and a trading app, opens the
 * in-app trade screen for MT4 and OTR accounts, checks whether the post's market is open, and then
 * follows the socket session. The usual path is startTrading → routeToTradingApp → openTradeScreen
 * → prepareSocketConnections → subscribeToTradingInfo, after which socket events feed setupSymbol
 * and onTickReceived. onOpenOrderClicked → requestOpenMarketDeal → placeOrder sends the order. A
 * "trades.open" event or an "error_request" error then ends the loading state. Mutable states are
 * exposed read-only to the UI, one-shot channels carry navigation and error events, and nearly
 * every step reports an analytics event keyed by the post's slug.
 */
package app.trading.state

import app.tradingaccount.TradingAccountsStore
import analytics.Analytics
import analytics.FeedEvent
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.domain.tradingaccounts.model.order.OrderDirection
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import app.util2.AppConfig2
import app.util2.TradingAppLauncher
import app.util2.formatWithDigits
import app.util2.getAppsForPlatform
import app.util2.lotsToUnits
import app.util2.shouldShowDialog
import app.feed4.SymbolRepository
import com.lanrevex.data.network.api.ApiHelper
import app.socketprotocol.SocketError
import feed.screen.Route as FeedRoute
import feed.screen.FeedScreenViewModel
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import limits.LimitFieldType
import limits.LimitUtils.calculateStopLevelPrice
import limits.LimitUtils.getDirectionalPrice
import limits.LimitUtils.isLimitViolated
import limits.LimitUtils.sortTradingAccounts
import app.search.NotifyMessage
import app.trading2.OpenOrderRequest
import org.koin.core.component.inject
import app.feed3.FeedPost
import app.feed3.OpenMarketDealRequest
import app.feed3.OrderSide
import app.prefs.UserPreferences
import res.R
import app.di.SymbolListQualifier
import app.di.DataManager
import app.trading.socket2.SocketInteractor
import app.trading.socket2.SocketSession
import app.core.EventTracker
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel

/**
 * Bare launch calls in this class run in the coroutineContext passed in here. parentViewModel
 * supplies navigation, the banner and the scope used for the market check.
 */
class TradeComponent(
    override val coroutineContext: CoroutineContext,
    private val analytics: EventTracker,
    val parentViewModel: FeedScreenViewModel,
    val socketInteractor: SocketInteractor
) : UiEventHost {

    /**
     * Set by openTradeScreen and reported by trackScreenDuration. Null means no measurement is
     * pending, and the tracker then returns early.
     */
    private var openScreenTime: Long? = null
    /**
     * Stamped by requestOpenMarketDeal and cleared on success, error or reset.
     * trackOrderSendDuration reports nothing while it is null.
     */
    private var orderSentTime: Long? = null

    /**
     * Ten-second watchdog started by runWaitingForTick. A matching tick cancels it; otherwise it
     * calls onReconnectFailed, which clears loading.
     */
    private var waitingForTickJob: Job? = null
    /**
     * Collector of sessionFlow. It is replaced on each prepareSocketConnections, so only one
     * collector follows the session.
     */
    private var sessionCollectorJob: Job? = null
    /**
     * The post whose trading conditions supply the symbol, direction, SL and TP. It is null until
     * startTrading, and routeToTradingApp does nothing while it is null.
     */
    private var selectedPost: FeedPost? = null
    /**
     * Coroutines tied to one socket session. They are cancelled and cleared when the session
     * changes and in clearPendingJobs.
     */
    private val tradingInfoJobs = arrayListOf<Job>()

    private val tradeService: DataManager by inject<DataManager>()
    private val dealRepository: SymbolRepository by inject<SymbolRepository>()
    private val demoRepository: ApiHelper by inject<ApiHelper>()
    /**
     * Symbol list resolved through the qualifier. setupSymbol searches it by name.
     */
    private val symbols: List<Symbol> by inject<List<Symbol>>(SymbolListQualifier)

    /**
     * Reset by startTrading and cleared inside setupFromConditions. The post's SL and TP are
     * applied once per post, on the first matching tick, because checking them needs a quote.
     */
    private var awaitingFirstQuote: Boolean = true

    private val tradingAccountsRepository: TradingAccountsStore by inject<TradingAccountsStore>()

    /**
     * Set true by openTradeScreen and onOpenOrderClicked. It is cleared by a tick while connected,
     * a failed reconnect, an error reply, a requote/rejected outcome, open success or resetState.
     */
    private val isLoading = createMutableState(false)
    val isLoadingFlow = isLoading.asImmutableState()

    /**
     * Holds the market-open result of the symbol lookup. A missing symbol info counts as closed.
     */
    private val isOpenEnabled = createMutableState(true)
    val isOpenEnabledFlow = isOpenEnabled.asImmutableState()

    private val tradeScreenState = createMutableState<DemoState>(DemoState.None)
    val tradeScreenStateFlow = tradeScreenState.asImmutableState()

    val noAccountsEvent = createSingleEventChannel<Boolean>()
    val depositEvent = createSingleEventChannel<Boolean>()
    val openOrderSuccessEvent = createSingleEventChannel<EventMarketDealOpenSuccess>()
    val slugEvent = createSingleEventChannel<String>()
    val errorCodeEvent = createSingleEventChannel<Int>()

    private val quote = createMutableState<Quote?>(null)
    val quoteFlow = quote.asImmutableState()

    /**
     * Price precision: default 5, overwritten by setupSymbol when the symbol defines digits, and
     * set back to 5 by resetState. It feeds the limit checks and the price text on open success.
     */
    private val digits = createMutableState(5)
    val digitsFlow = digits.asImmutableState()

    /**
     * selectedPost is still null while the object is built, so this always starts as SELL.
     * openTradeScreen applies the post's direction later.
     */
    private val direction = createMutableState<OrderSide>(postDetails?.direction ?: OrderSide.SELL)
    val directionFlow = direction.asImmutableState()

    /**
     * Bid and ask text. It stays empty until a tick arrives and the symbol is resolved.
     */
    private val spreads = createMutableState<Pair<String, String>>("" to "")
    val spreadsFlow = spreads.asImmutableState()

    private val lots = createMutableState(AppConfig2.defaultLots)
    val lotsFlow = lots.asImmutableState()

    private val symbol = createMutableState<Symbol?>(null)
    val symbolFlow = symbol.asImmutableState()

    private val symbolName = createMutableState<String>("")
    val symbolNameFlow = symbolName.asImmutableState()

    private val isStopLossEnabled = createMutableState<Boolean>(false)
    val isStopLossEnabledFlow = isStopLossEnabled.asImmutableState()

    private val isTakeProfitEnabled = createMutableState<Boolean>(false)
    val isTakeProfitEnabledFlow = isTakeProfitEnabled.asImmutableState()

    /**
     * 0.0 means unset: enabling SL computes a default only from 0.0, and buildOrderRequest sends
     * 0.0 unless SL is enabled and the value is not NaN. takeProfit below follows the same rules.
     */
    private val stopLoss = createMutableState(0.0)
    val stopLossFlow = stopLoss.asImmutableState()

    private val takeProfit = createMutableState(0.0)
    val takeProfitFlow = takeProfit.asImmutableState()

    /**
     * Empty when there is no current account or the account has no platform. Otherwise it lists
     * the apps for that platform.
     */
    val availableTradingApps: ImmutableList<TradingApp>
        get() {
            val account = tradingAccountsRepository.currentAccount ?: return persistentListOf()
            val platform = account.platform ?: return persistentListOf()
            return TradingApp.getAppsForPlatform(platform).toImmutableList()
        }

    /**
     * Read from the live socket session rather than the accounts store, so it is null while no
     * session exists.
     */
    private fun getSelectedAccount() = socketInteractor.sessionFlow.value?.selectedAccount
    private val postDetails get() = selectedPost?.tradingConditions
    /**
     * Empty when no post is selected. Every analytics event carries this value.
     */
    private val slug get() = selectedPost?.slug ?: ""

    /**
     * Cancels the previous session's jobs first, so events from an old session stop. A null
     * session just leaves nothing subscribed. setupSymbol runs here and again on every "init"
     * event, so it can run more than once per session.
     */
    private fun subscribeToTradingInfo(tradingInfo: SocketSession?) {
        tradingInfoJobs.forEach {
            if(it.isActive) it.cancel()
        }
        tradingInfoJobs.clear()

        if (tradingInfo == null) return

        tradingInfoJobs += launch {
            tradingInfo.eventFlow.collect {
                handleSocketEvent(it)
            }
        }

        tradingInfoJobs += launch {
            setupSymbol()
        }

        tradingInfoJobs += launch {
            tradingInfo.errorFlow.collect {
                processError(it)
            }
        }
    }

    /**
     * The click is tracked even when no account is selected. The API call runs on IO inside
     * runCatching, so a failure changes nothing and the top-up dialog stays open. Success closes
     * the dialog and reloads the accounts.
     */
    fun topUpDemo(amount: Int) {
        trackTopUpDemoClicked()

        val account = getSelectedAccount() ?: return
        launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    demoRepository.demoBalance(account.accountNumber, amount).getOrThrow()
                }
            }
            result.onSuccess {
                tradeScreenState.value = DemoState.None
                tradingAccountsRepository.update()
            }
        }
    }

    fun trackTopUpDemoClicked() {
        Analytics.trackEvent(FeedEvent.TradeTopUpDemoDialogTopUpClicked(slug))
    }

    /**
     * numberOfElement is the list index given to onSelectAccountClicked. The previous account may
     * be null on the first choice.
     */
    fun trackAccountSelected(numberOfElement: Int, lastSelectedAccount: TradingAccount?, newSelectedAccount: TradingAccount) {
        Analytics.trackEvent(FeedEvent.UserSelectAccount(slug, numberOfElement, newSelectedAccount.accountNumber, lastSelectedAccount?.accountNumber))
    }

    /**
     * Sends the back-pressed event. resetOrderForm calls it after a successful open.
     */
    fun trackOpenPageClicked() {
        Analytics.trackEvent(FeedEvent.TradeBackPressed(slug))
    }

    fun trackDirectionChanged() {
        Analytics.trackEvent(FeedEvent.TradeChangeDirection(slug, direction.value.name))
    }

    fun trackTradeStarted() {
        Analytics.trackEvent(FeedEvent.TradeStarted(slug))
    }

    fun trackTradeDismissed() {
        Analytics.trackEvent(FeedEvent.TradeDismissed(slug))
    }

    fun trackRequoteHidden() {
        Analytics.trackEvent(FeedEvent.TradeHideNoMoneyDemoDialog(slug))
    }

    fun trackRejectedHidden() {
        Analytics.trackEvent(FeedEvent.TradeHideNoMoneyRealDialog(slug))
    }

    fun trackTopUpDemoHidden() {
        Analytics.trackEvent(FeedEvent.TradeHideTopUpDemoDialog(slug))
    }

    private fun trackMarketClosed() {
        Analytics.trackEvent(FeedEvent.MarketClosed(slug))
    }

    fun trackDepositClicked() {
        Analytics.trackEvent(FeedEvent.TradeNoMoneyRealDialogDepositClicked(slug))
    }

    private fun trackSlugOpened(slug: String) {
        Analytics.trackEvent(FeedEvent.TradeOpenDealsList(slug))
    }

    fun trackOpenMarketDeal(openMarketDealRequest: OpenMarketDealRequest) {
        Analytics.trackEvent(FeedEvent.TradeOpenMarketDealClicked(slug, openMarketDealRequest))
    }

    /**
     * Reports the time from requestOpenMarketDeal to success. For example, sent at 1000 ms and
     * confirmed at 1450 ms gives 450. It returns early once orderSentTime is null.
     */
    fun trackOrderSendDuration() {
        val sendTime = orderSentTime ?: return
        val duration = System.currentTimeMillis() - sendTime
        Analytics.trackEvent(FeedEvent.TradeMarketDealOpenSuccess(slug, duration))
    }

    private fun trackMarketOpened() {
        Analytics.trackEvent(FeedEvent.MarketOpened(slug))
    }

    fun trackAppSelected(app: TradingApp) {
        Analytics.trackEvent(FeedEvent.UserSelectPlatform(slug, app.label))
    }

    fun trackRequoteShown() {
        Analytics.trackEvent(FeedEvent.TradeShowNoMoneyDemoDialog(slug))
    }

    fun trackRejectedShown() {
        Analytics.trackEvent(FeedEvent.TradeShowNoMoneyRealDialog(slug))
    }

    fun trackAccountDialogDismissed() {
        Analytics.trackEvent(FeedEvent.UserDismissAccountDialog(slug))
    }

    /**
     * Only records the direction and tracks it. SL and TP values are not recomputed for the new
     * side.
     */
    fun setDirection(direction: OrderSide) {
        this.direction.value = direction
        trackDirectionChanged()
    }

    fun trackPlatformDialogDismissed() {
        Analytics.trackEvent(FeedEvent.UserDismissPlatformDialog(slug))
    }

    fun setLots(lots: Double) {
        this.lots.value = lots
    }

    fun trackTopUpDemoShown() {
        Analytics.trackEvent(FeedEvent.TradeShowTopUpDemoDialog(slug))
    }

    /**
     * Measures from openTradeScreen to setupSymbol and reports it as the socket-init event.
     */
    fun trackScreenDuration() {
        val startTradingTime = openScreenTime ?: return
        val stayTime = System.currentTimeMillis() - startTradingTime
        Analytics.trackEvent(FeedEvent.TradeSocketInit(slug, stayTime))
    }

    fun trackPostStarted() {
        Analytics.trackEvent(FeedEvent.PostTradeClicked(slug))
    }

    /**
     * Uses the same filter as startTrading (no demo-contest or disabled accounts) plus
     * sortTradingAccounts. Null accounts give an empty list.
     */
    fun getFilteredAccounts(): ImmutableList<TradingAccount> {
        val accounts = tradingAccountsRepository.accounts
            ?.filter { !it.isDemoContest && !it.isDisabled }
            ?.let { sortTradingAccounts(it) }
            ?: emptyList()

        return accounts.toImmutableList()
    }

    /**
     * An unparseable value arrives as null and gives false. Otherwise the result is whatever
     * isLimitViolated returns for the directional price, digits and the symbol's stopsLevel, which
     * is 0 while the symbol is unresolved. isValidTakeProfit follows the same rules.
     */
    private fun isValidStopLoss(sl: Double?): Boolean {
        if (sl == null) return false
        return isLimitViolated(
            newPrice = sl,
            currentPrice = getDirectionalPrice(quote.value, direction.value),
            direction = direction.value,
            limitFieldType = LimitFieldType.STOP_LOSS,
            digits = digits.value,
            stopsLevel = symbol.value?.stopsLevel ?: 0
        )
    }

    private fun isValidTakeProfit(tp: Double?): Boolean {
        if (tp == null) return false
        return isLimitViolated(
            newPrice = tp,
            currentPrice = getDirectionalPrice(quote.value, direction.value),
            direction = direction.value,
            limitFieldType = LimitFieldType.TAKE_PROFIT,
            digits = digits.value,
            stopsLevel = symbol.value?.stopsLevel ?: 0
        )
    }

    /**
     * Any other event name is ignored.
     */
    private fun handleSocketEvent(socketEvent: NotifyMessage) {
        when (socketEvent.eventName) {
            "init" -> setupSymbol()
            "tick" -> onTickReceived(socketEvent)
            "reconnect_failed" -> onReconnectFailed()
            "trades.open" -> onOpenOrderEvent(socketEvent)
        }
    }

    /**
     * Restarts the ten-second timer. Unless onTickReceived sees a matching tick first,
     * onReconnectFailed runs and loading ends.
     */
    fun runWaitingForTick() {
        waitingForTickJob?.cancel()
        waitingForTickJob = launch {
            delay(10000L)
            onReconnectFailed()
        }
    }

    /**
     * MT4 and OTR accounts open the in-app screen, and a platform with exactly one app launches it
     * directly. Otherwise the stored per-platform choice is used unless it is listed as
     * unsupported, and failing that the app sheet opens. Only the first two branches track
     * TradeStarted.
     */
    fun routeToTradingApp(account: TradingAccount) {
        if (selectedPost == null) return
        val platform = account.platform
        val apps = TradingApp.getAppsForPlatform(platform).toImmutableList()
        if (platform == Platform.MT4 || platform == Platform.OTR) {
            trackTradeStarted()
            openTradeScreen()
        } else if (apps.size == 1) {
            trackTradeStarted()
            TradingAppLauncher.runTrading(account, apps.first())
        } else {
            // Written by onTradingAppSelected when setDefault is true.
            val stored = UserPreferences.tradingAppSettings.getLastPlatformTradingApp(platform)
            if (stored != null && !AppConfig2.unsupportedTradingApps.contains(stored)) {
                TradingAppLauncher.runTrading(account, stored)
            } else {
                parentViewModel.navigateTo(FeedRoute.SheetSelectTradingApp.route)
            }
        }
    }

    /**
     * Does nothing when there is no session. The reply arrives later as a "trades.open" event or
     * an "error_request" error.
     */
    fun placeOrder() {
        getRequestService()?.sendQuoteRequest(buildOrderRequest())
    }

    private fun getRequestService() = socketInteractor.sessionFlow.value?.requestService

    fun showRequoteState() {
        tradeScreenState.value = DemoState.NoMoneyDemo
        trackRequoteShown()
    }

    fun showRejectedState() {
        tradeScreenState.value = DemoState.NoMoneyReal
        trackRejectedShown()
    }

    fun showTopUpDemoState() {
        tradeScreenState.value = DemoState.TopUpDemo
        trackTopUpDemoShown()
    }

    /**
     * Picks the route by account count after filtering: none emits noAccountsEvent, one is made
     * current and routed, and more opens the account sheet. A choice from that sheet comes back
     * through onSelectAccountClicked.
     */
    fun startTrading(post: FeedPost) {
        selectedPost = post
        awaitingFirstQuote = true

        trackPostStarted()

        val filteredAccounts = tradingAccountsRepository.accounts
            ?.filter { !it.isDemoContest && !it.isDisabled }
            ?: emptyList()

        when (filteredAccounts.size) {
            0 -> launch { noAccountsEvent.emit(true) }
            1 -> {
                val account = filteredAccounts.first()
                // The store update runs in its own coroutine while routing continues at once, so
                // routing uses the account passed in here.
                launch { tradingAccountsRepository.updateAccount(account) }
                routeToTradingApp(account)
            }

            else -> {
                parentViewModel.navigateTo(FeedRoute.SheetSelectAccount.route)
            }
        }
    }

    /**
     * Falls back to the post's symbol text so the screen has a name even when no symbol was
     * resolved.
     */
    private fun onReconnectFailed() {
        isLoading.value = false
        symbolName.value = postDetails?.symbol ?: ""
    }

    /**
     * Resets direction and lots to the post's values, starts the screen timer, shows loading and
     * navigates. It then looks up market status on IO inside the parent view model's scope.
     */
    fun openTradeScreen() {
        direction.value = postDetails?.direction ?: OrderSide.SELL
        lots.value = AppConfig2.defaultLots

        openScreenTime = System.currentTimeMillis()

        isLoading.value = true

        parentViewModel.navigateTo(FeedRoute.Trade.route)

        parentViewModel.launch {
            // Captured so the banner and socket setup run back on the parent's context after the
            // IO lookup.
            val screenContext = this.coroutineContext
            withContext(Dispatchers.IO) {
                val symbol = postDetails?.symbol ?: return@withContext
                isOpenEnabled.value = dealRepository.getSymbolInfo(symbol)?.isMarketOpened ?: false

                if (isOpenEnabled.value) {
                    trackMarketOpened()
                    withContext(screenContext) {
                        parentViewModel.setBannerVisible(true)
                        prepareSocketConnections()
                    }
                } else {
                    trackMarketClosed()
                }
            }
        }
    }

    /**
     * collectLatest hands each new session value to subscribeToTradingInfo, which drops the jobs
     * of the previous session.
     */
    private suspend fun prepareSocketConnections() {
        sessionCollectorJob?.cancel()
        sessionCollectorJob = launch {
            socketInteractor.sessionFlow.collectLatest {
                subscribeToTradingInfo(it)
            }
        }
    }

    /**
     * Only "error_request" is handled, and its arg is cast to SocketError. Code 134 is routed to
     * onOrderAccepted. Any other code is emitted to errorCodeEvent, ends loading and drops the
     * send time.
     */
    private suspend fun processError(data: NotifyMessage) {
        if (data.eventName != "error_request") return
        val error = data.arg as SocketError
        if (error.code == 134) {
            onOrderAccepted()
            return
        }
        errorCodeEvent.emit(error.code)
        isLoading.value = false
        orderSentTime = null
    }

    /**
     * Shows the requote dialog for a demo account and the rejected dialog for a real one. With no
     * session account it returns before touching loading or the send time.
     */
    fun onOrderAccepted() {
        val account = getSelectedAccount() ?: return
        if (account.isDemo) {
            showRequoteState()
        } else {
            showRejectedState()
        }
        isLoading.value = false
        orderSentTime = null
    }

    // 0 - buy, 1 - sell
    val buyOrSellIndex get() = if (direction.value.isBuy) 0 else 1

    /**
     * With no quote, price and priceTimestamp are null. cmd is 0 for buy and 1 for sell. time is
     * Unix seconds, so 1 700 000 000 123 ms becomes 1 700 000 000.
     */
    private fun buildOrderRequest(): OpenOrderRequest {
        val cmd = buyOrSellIndex
        val price = quote.value?.getValueForOpenOrder(cmd)
        val sl = if (!stopLoss.value.isNaN() && isStopLossEnabled.value) stopLoss.value else 0.0
        val tp = if (!takeProfit.value.isNaN() && isTakeProfitEnabled.value) takeProfit.value else 0.0
        val symbolName = symbol.value?.symbol ?: ""
        val volume = lotsToUnits(lots.value)

        return OpenOrderRequest(
            cmd = cmd,
            symbol = symbolName,
            volume = volume,
            price = price,
            priceTimestamp = quote.value?.timeInMicros,
            sl = sl,
            tp = tp,
            time = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis / 1000
        )
    }

    /**
     * The arg is cast to OrderOpenAction. Any type direction other than BUY maps to SELL.
     */
    private fun onOpenOrderEvent(open: NotifyMessage) {
        val eventArg = open.arg as OrderOpenAction
        val price = eventArg.price
        val direction = if (eventArg.type.direction == OrderDirection.BUY) OrderSide.BUY else OrderSide.SELL
        onOpenOrderSuccess(price, direction)
    }

    /**
     * A tick for another symbol is dropped and leaves the watchdog running. A matching tick stops
     * the watchdog, stores the quote and refreshes the spreads.
     */
    fun onTickReceived(event: NotifyMessage) {
        val quote = event.arg as? Quote
        val symbol = postDetails?.symbol

        if (symbol != quote?.symbol) return

        waitingForTickJob?.cancel()

        this.quote.value = quote

        // Runs after the quote is stored because the SL and TP checks read it.
        if (awaitingFirstQuote) {
            setupFromConditions()
        }

        updatePriceSpreads()

        // Loading ends here only while the socket reports connected.
        if (socketInteractor.isConnected) {
            isLoading.value = false
        }
    }

    private fun setupFromConditions() {
        awaitingFirstQuote = false
        val conditions = postDetails ?: return

        val stopLoss = conditions.stopLoss
        val takeProfit = conditions.takeProfit

        if (stopLoss != null) {
            if (isValidStopLoss(stopLoss.toDoubleOrNull())) {
                this.stopLoss.value = stopLoss.toDouble()
                isStopLossEnabled.value = true
            } else {
                Analytics.trackEvent(FeedEvent.TradeInvalidSl(slug))
            }
        }

        if (takeProfit != null) {
            if (isValidTakeProfit(takeProfit.toDoubleOrNull())) {
                this.takeProfit.value = takeProfit.toDouble()
                isTakeProfitEnabled.value = true
            } else {
                Analytics.trackEvent(FeedEvent.TradeInvalidTp(slug))
            }
        }
    }

    /**
     * An unknown name leaves the previous symbol, digits and name as they were. A symbol without
     * digits keeps the current digits. The watchdog restart and duration report happen in every
     * case.
     */
    private fun setupSymbol() {
        val bySymbol = postDetails?.symbol

        val foundSymbol = symbols.firstOrNull { it.symbol == bySymbol }
        if (foundSymbol != null) {
            digits.value = foundSymbol.digits ?: digits.value
            symbol.value = foundSymbol
            symbolName.value = foundSymbol.symbol ?: ""
        }

        runWaitingForTick()
        trackScreenDuration()
    }

    /**
     * Returns until both the symbol and a quote exist. Bid and ask use the same digit count: the
     * symbol's, or 5 when it has none.
     */
    fun updatePriceSpreads() {
        val symbol = symbol.value ?: return
        val quote = quote.value ?: return

        val bidDigits = symbol.digits ?: 5
        val askDigits = symbol.digits ?: 5

        val formattedBid = quote.bid.formatWithDigits(bidDigits)
        val formattedAsk = quote.ask.formatWithDigits(askDigits)

        val newSpreads = Pair(formattedBid, formattedAsk)
        this.spreads.value = newSpreads
    }

    /**
     * Tracking and saving the default happen even when no current account exists. In that case no
     * app is launched.
     */
    fun onTradingAppSelected(app: TradingApp, setDefault: Boolean) {
        val account = tradingAccountsRepository.currentAccount
        trackAppSelected(app)
        if (setDefault) {
            UserPreferences.tradingAppSettings.setLastPlatformTradingApp(app.platform, app)
        }
        if (account != null) {
            TradingAppLauncher.runTrading(account, app)
        }
    }

    fun goToDeposit() {
        trackDepositClicked()
        launch { depositEvent.emit(true) }
    }

    /**
     * Closes the trade screen, hides the banner and shows the order-opened message.
     */
    fun resetOrderForm() {
        parentViewModel.navigateBack()
        parentViewModel.setBannerVisible(false)
        parentViewModel.bannerController.showMessage(getString(R.string.order_opened))

        trackOpenPageClicked()
    }

    /**
     * Tracks the hide event of whichever dialog was showing, then clears the dialog state.
     */
    fun resetScreenState() {
        val state = tradeScreenState.value
        when (state) {
            DemoState.NoMoneyDemo -> trackRequoteHidden()
            DemoState.NoMoneyReal -> trackRejectedHidden()
            DemoState.TopUpDemo -> trackTopUpDemoHidden()
            else -> {}
        }
        tradeScreenState.value = DemoState.None
    }

    /**
     * The duration is tracked before orderSentTime is cleared, and the form closes even without an
     * account. With no session account it returns before emitting and before clearing loading. The
     * price uses the current digits in the default locale, so 1.23456789 with 5 digits becomes
     * 1.23457.
     */
    fun onOpenOrderSuccess(price: Double, direction: OrderSide) {
        trackOrderSendDuration()
        orderSentTime = null
        resetOrderForm()
        val account = getSelectedAccount() ?: return
        launch(Dispatchers.IO) {
            val priceString = String.format("%.${digitsFlow.value}f", price)

            openOrderSuccessEvent.emit(EventMarketDealOpenSuccess(priceString, direction, account) {
                trackSlugOpened(slug)
            })
        }
        // Runs right after starting the emitter coroutine, without waiting for the emission.
        isLoading.value = false
    }

    /**
     * The previous account is read from the store before updateAccount replaces it. The store
     * update runs in its own coroutine while routing goes on with the chosen account.
     */
    fun onSelectAccountClicked(account: TradingAccount, index: Int) {
        trackAccountSelected(index, tradingAccountsRepository.currentAccount, account)
        launch { tradingAccountsRepository.updateAccount(account) }
        routeToTradingApp(account)
    }

    fun setStopLoss(stopLoss: Double) {
        this.stopLoss.value = stopLoss
    }

    /**
     * Enabling fills a default only when SL is 0.0, so a value the user entered survives.
     * Disabling zeroes it, so enabling again recomputes the default. setTakeProfitEnabled follows
     * the same rules.
     */
    fun setStopLossEnabled(checked: Boolean) {
        if (checked) {
            if (stopLoss.value == 0.0) {
                stopLoss.value = calculateStopLevelPrice(
                    currentPrice = getDirectionalPrice(quote.value, direction.value),
                    direction = direction.value,
                    limitFieldType = LimitFieldType.STOP_LOSS,
                    digits = digits.value,
                    stopsLevel = symbol.value?.stopsLevel ?: 0
                )
            }
        } else {
            stopLoss.value = 0.0
        }
        isStopLossEnabled.value = checked
    }

    fun setTakeProfit(takeProfit: Double) {
        this.takeProfit.value = takeProfit
    }

    fun setTakeProfitEnabled(checked: Boolean) {
        if (checked) {
            if (takeProfit.value == 0.0) {
                takeProfit.value = calculateStopLevelPrice(
                    currentPrice = getDirectionalPrice(quote.value, direction.value),
                    direction = direction.value,
                    limitFieldType = LimitFieldType.TAKE_PROFIT,
                    digits = digits.value,
                    stopsLevel = symbol.value?.stopsLevel ?: 0
                )
            }
        } else {
            takeProfit.value = 0.0
        }
        isTakeProfitEnabled.value = checked
    }

    /**
     * When shouldShowDialog is true nothing happens here. Otherwise loading starts and the session
     * account is read again inside the coroutine, so a lost session skips the request.
     */
    fun onOpenOrderClicked() {
        val shouldShowRefresh = shouldShowDialog(selectedAccount = getSelectedAccount(), dataManager = tradeService)

        if (!shouldShowRefresh) {
            isLoading.value = true

            launch {
                val account = getSelectedAccount() ?: return@launch
                requestOpenMarketDeal(account)
            }
        }
    }

    /**
     * The send time is stamped before anything else so the success duration covers the whole
     * request. The tracked SL and TP are the raw values, even when a toggle is off, while
     * buildOrderRequest applies the toggles. The symbol falls back from the resolved symbol to the
     * post's symbol, then to empty.
     */
    private fun requestOpenMarketDeal(account: TradingAccount) {
        orderSentTime = System.currentTimeMillis()

        val accountNumber = account.accountNumber
        val symbol = symbol.value?.symbol ?: postDetails?.symbol ?: ""
        val direction = direction.value
        val lots = lots.value
        val sl = stopLoss.value
        val tp = takeProfit.value

        trackOpenMarketDeal(OpenMarketDealRequest(accountNumber, direction, symbol, lots, sl, tp))

        placeOrder()
    }

    /**
     * Leaves direction, quote, selectedPost, tradeScreenState, awaitingFirstQuote and all jobs
     * unchanged.
     */
    fun resetState() {
        isLoading.value = false
        spreads.value = "" to ""
        symbol.value = null
        symbolName.value = ""
        lots.value = AppConfig2.defaultLots
        isStopLossEnabled.value = false
        isTakeProfitEnabled.value = false
        digits.value = 5
        stopLoss.value = 0.0
        takeProfit.value = 0.0
        openScreenTime = null
        orderSentTime = null
    }

    /** The account sheet is shown: its list is loaded again. */
    suspend fun refreshAccounts() {
        // Tracked before the reload, so the event is sent even if update throws.
        Analytics.trackEvent(FeedEvent.ShowSelectionAccountDialog(slug))
        tradingAccountsRepository.update()
    }

    /** The feed's no-money dialogs: a demo account tops up, a real one goes to deposit. */
    fun onNoDemoMoneyOpenDemoClick() = showTopUpDemoState()

    fun onNoRealMoneyOpenRealClick() = goToDeposit()

    /**
     * Same path as topUpDemo, including the click tracking.
     */
    fun onTopUpDemoClick(amount: Int) = topUpDemo(amount)

    /**
     * Only the per-session jobs are cancelled. sessionCollectorJob keeps running, so a later
     * session value subscribes again.
     */
    fun clearPendingJobs() {
        tradingInfoJobs.forEach { if (it.isActive) it.cancel() }
        tradingInfoJobs.clear()
    }
}
