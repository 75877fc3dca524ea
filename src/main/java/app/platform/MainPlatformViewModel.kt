/*
 * A view model for the trading platform screen that turns socket session callbacks into observable
 * state and one-shot events. It overrides three handlers of TradingViewModel (trade, position,
 * status), which set trading availability, a connection state and an error count, and emit error
 * codes, refresh and reconnect requests, and price-alert prices. handleTradeInfo and the "init"
 * trade event both lead to tryUpdateTempTradingAccount, which turns dataManager's socket response
 * into a temporary demo account, narrows the accounts store filter to it and publishes the
 * response. The init block hides the chart ask line, records an analytics event and loads trading
 * conditions in the background.
 */
package app.platform

import app.screen.offerEvent
import trading.accounts.SingleAccountRepository
import app.core.CountryResolver
import app.di.DataManager
import app.di.SymbolListQualifier
import app.calc.usecase.GetTradingConditionsUseCase
import app.chart5.ChartSettings
import com.lanrevex.screens.SessionTimer
import feature.flags.FeatureFlagProvider2
import app.search.NotifyMessage
import app.network.NetworkUtils
import app.socketprotocol.SocketError
import app.socketprotocol.SocketEvent
import app.tradingaccount.TradingAccountsStore
import app.trading.socket2.ConnectionState as SocketConnectionState
import app.trading.socket2.SocketSession
import app.util.createSingleEventChannel
import app.util.createMutableState
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util2.TradingAccountUtils
import app.viewmodel.Tab
import app.viewmodel.TabNavigationViewModel
import com.lanrevex.App
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.data.OtrPriceAlertResult
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import com.lanrevex.network.api.models.trading_accounts.Platform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.Analytics
import org.koin.core.component.get
import org.koin.core.component.inject
import com.lanrevex.domain.tradingaccounts.model.Label
import com.lanrevex.domain.tradingaccounts.model.Server

class MainPlatformViewModel(
  private val myOpenDeals: List<DealsPlatform>,
  private val dataManager: DataManager,
  private val getCountryUseCase: CountryResolver,
  private val getTradingConditionsUseCase: GetTradingConditionsUseCase
) : TradingViewModel() {

  /**
   * Read through the inherited dataSource on every access, not stored in a field.
   */
  private val tabNavigator: TabNavigationViewModel get() = dataSource
  private val tradingAccountsStore: TradingAccountsStore by inject()
  private val platformSettings: NotificationDeeplinkHandler by inject()
  private val symbols: List<Symbol> by inject(SymbolListQualifier)
  private val featureFlagProvider: FeatureFlagProvider2 by inject()
  /**
   * Starts true, so trading counts as available until the first status callback sets it.
   */
  private val tradingAvailable = createMutableState(true)

  /**
   * While the screen is shown, a live session is looked at again every 30 seconds, so a temporary
   * demo account picks up the socket's latest account data (see handleTradeInfo).
   */
  val session = SessionTimer(this, 30_000L) { currentTradingInfo?.let { handleTradeInfo(it) } }
  val tradingAvailableFlow = tradingAvailable.asImmutableState()

  /**
   * Starts CONNECTED, so the screen reports a live connection before any status callback arrives.
   */
  private val connectionState = createMutableState(ConnectionState.CONNECTED)
  val connectionStateFlow = connectionState.asImmutableState()
  /**
   * Set to the number of open deals on an "order" event and back to 0 by resetConnectionAsync.
   */
  private val errorCount = createMutableState(0)
  private val errorCountFlow = errorCount.asImmutableState()
  /**
   * Receives the socket response each time tryUpdateTempTradingAccount reaches its coroutine; read
   * through getAccountUpdatesFlow.
   */
  private val accountUpdates = createSingleEventChannel<TradingAccountWebSocketResponse>()
  private val accountUpdatesFlow = accountUpdates.asImmutableEvents()


  /**
   * Carries -1 for a "connect_error" trade event, or the server's code for an "error_request"
   * position event.
   */
  private val errorCodes = createSingleEventChannel<Int>()
  val errorCodesFlow = errorCodes.asImmutableEvents()
  private val refreshRequests = createSingleEventChannel<Unit>()
  val refreshRequestsFlow = refreshRequests.asImmutableEvents()
  /**
   * Emitted only when handleTradeInfo gets no session and the stored current account is not a
   * MetaTrader account.
   */
  private val reconnectRequests = createSingleEventChannel<TradingAccount>()
  val reconnectRequestsFlow = reconnectRequests.asImmutableEvents()
  private val accountFlags = createSingleEventChannel<TradingAccount>()
  val accountFlagsFlow = accountFlags.asImmutableEvents()
  /**
   * Emitted when a price alert's symbol matches one of the injected symbols.
   */
  private val eventsChannel = createSingleEventChannel<SymbolPrice>()
  val eventsChannelFlow = eventsChannel.asImmutableEvents()
  /**
   * Keeps only PriceAlertForOtherAccountExecuted events from the handler's stream and drops every
   * other kind; exposed by getMappedStates.
   */
  private val mappedStates = platformSettings.events
    .mapNotNull { it as? PriceAlertEvent.PriceAlertForOtherAccountExecuted }


  enum class ConnectionState {
    SERVICE_UNREACHABLE,
    RECONNECTING,
    NO_INTERNET,
    CONNECTED,
    DISCONNECTED
  }

  /**
   * Lazy, so the remote flag is read once on first use and later flag changes are not seen by this
   * instance.
   */
  private val octaChartFlag: Boolean by lazy {
    featureFlagProvider.isFeatureFlagEnabled(RemoteConfigFlag.OCTACHART_ENABLED)
  }

  init {
    val chartSettingsLocal: ChartSettings = get()
    chartSettingsLocal.isShowAskLine = false
    // The analytics event is sent only when the store already holds a current account.
    tradingAccountsStore.currentAccount?.let { account ->
      Analytics.trackEvent("screen_mt4_otp_trading", mapOf(
        "account_id" to account.accountNumber().toString(),
        "account_type" to account.accountServer()
      ))
    }
    val isOtrAccount = tradingAccountsStore.currentAccount?.platform == Platform.OTR
    // handleNavigationState is skipped only when the chart flag is on and the current account is
    // OTR; an OTR account with the flag off, or no account at all (isOtrAccount false), still runs
    // it.
    if (!isOctaChartEnabled() || !isOtrAccount) {
      handleNavigationState()
    }
    // Launched so construction does not wait for the request; the country code is read when the
    // coroutine runs.
    launch {
      getTradingConditionsUseCase.getTradingConditions(getCountryUseCase.countryCode, false)
    }
  }

  /**
   * Dispatches on the event name; any name not matched here is ignored.
   */
  override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit = { session, socketMessage ->
    when (socketMessage.eventName) {
      "init" ->
        tryUpdateTempTradingAccount(session.selectedAccount, dataManager.webSocketResponse)
      "connect_error" -> {
        // -1 marks a connection error apart from server error codes; a refresh request follows.
        errorCodes.emit(-1)
        offerEvent(refreshRequests, Unit)
      }
      "order" -> {
        // The count comes from the open deals passed to the constructor, not from the message.
        errorCount.value = myOpenDeals.size
      }
      SocketEvent.EVENT_PRICE_ALERT_EXECUTED.eventName -> {
        // The cast assumes this event's argument is an OtrPriceAlertResult.
        val priceAlertRequest = socketMessage.arg as OtrPriceAlertResult
        // Case-insensitive match, so an alert for "eurusd" finds "EURUSD"; the first match wins,
        // and with no match nothing is emitted.
        symbols.firstOrNull {
          priceAlertRequest.symbol.equals(it.symbol, ignoreCase = true)
        }?.let { symbol ->
          eventsChannel.emit(SymbolPrice(symbol, priceAlertRequest.price))
        }
      }
    }
  }

  override val positionHandler: suspend (SocketSession, NotifyMessage) -> Unit = { _, socketMessage ->
      if (socketMessage.eventName == "error_request") {
          // The cast assumes an "error_request" argument is a SocketError.
          val socketError = socketMessage.arg as SocketError
          errorCodes.emit(socketError.code)
      }
  }

  override val statusHandler: suspend (SocketSession, SocketConnectionState) -> Unit = { session: SocketSession, socketConnectionState: SocketConnectionState ->
    tradingAvailable.value = socketConnectionState.isLoading || with(session.selectedAccount) { isTempDemo && accountNumber == 0L }
    when(socketConnectionState) {
      // A disconnect in progress clears the error count and reports CONNECTED.
      SocketConnectionState.DISCONNECTING -> resetConnectionAsync()
      SocketConnectionState.DISCONNECTED ->
        connectionState.value = ConnectionState.DISCONNECTED
      SocketConnectionState.CONNECTING, SocketConnectionState.CONNECTED ->
        connectionState.value = ConnectionState.CONNECTED
      SocketConnectionState.RECONNECT_ATTEMPT -> {
        // Offline states are kept until the reconnect attempt succeeds or fails
        if (connectionState.value !in listOf(ConnectionState.SERVICE_UNREACHABLE, ConnectionState.NO_INTERNET)) {
          connectionState.value = ConnectionState.RECONNECTING
        }
      }
      SocketConnectionState.RECONNECT_FAILED -> {
        // The device's network state decides the cause: a network present means
        // SERVICE_UNREACHABLE, none means NO_INTERNET.
        if (NetworkUtils.isConnected(App.instance)) connectionState.value = ConnectionState.SERVICE_UNREACHABLE
        else connectionState.value = ConnectionState.NO_INTERNET
      }
      else -> Unit
    }
  }

  override suspend fun handleTradeInfo(tradingInfo: SocketSession?) {
    if (tradingInfo == null) {
      // With no session, the current account is taken from the store's flow on the IO dispatcher,
      // waiting for its first value.
      val account = withContext(Dispatchers.IO) {
        tradingAccountsStore.currentAccountFlow.first()
      }
      if (account != null && !with(TradingAccountUtils) { account.isMetaTraderAccount() }) {
        reconnectRequests.emit(account)
      }
    }
    // A null session stops here after the reconnect check; a live one goes on only for a temp user
    // whose selected account is of type TempUser.
    if (tradingInfo == null || !tradingService.isTempUser()) return
    if (tradingInfo.selectedAccount.accountType != PlatformType.TempUser) return
    tryUpdateTempTradingAccount(tradingInfo.selectedAccount, dataManager.webSocketResponse)
  }

  override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
    // The session argument is not used; any position info resets the connection state and enables
    // trading.
    resetConnectionAsync()
    tradingAvailable.value = true
  }

  fun getMappedStates() : Flow<PriceAlertEvent.PriceAlertForOtherAccountExecuted> = mappedStates

  fun getAccountUpdatesFlow() : SharedFlow<TradingAccountWebSocketResponse> = accountUpdatesFlow
  fun isOctaChartEnabled() =
    octaChartFlag

  fun handleNavigationState() {
    val value = (tabNavigator.getTab())
    when (value) {
      // The app's tabs hold no chart tab, so there is nothing to swap; listed with no action so
      // the when covers every tab.
      Tab.FEED, Tab.TRADING, Tab.ORDERS, Tab.ACCOUNTS, Tab.NONE -> {}
    }
  }

  fun refreshData() {
    // Refreshing is a full socket reconnect through tradingService.
    tradingService.reconnect()
  }

  private suspend fun resetConnectionAsync() {
    // Shared by the DISCONNECTING status and handlePositionInfo.
    errorCount.value = 0
    connectionState.value = ConnectionState.CONNECTED

  }

  /** The temporary demo account the socket reports, on the platform of the account held now. */
  private fun TradingAccountWebSocketResponse.convertToTradingAccount(): TradingAccount =
    TradingAccount(Server.DEMO.value, dataManager.tradingAccount?.platform ?: Platform.MT4, Label.TEMP_DEMO.value)
      .copy(accountNumber = login ?: 0L, balance = balance, leverage = leverage)

  private suspend fun tryUpdateTempTradingAccount(account: TradingAccount?, response: TradingAccountWebSocketResponse?) {
    // Only an account known not to be a temp demo stops here; a null account goes on.
    if (account?.isTempDemo == false) return
    if (response == null) return
    response.convertToTradingAccount()
      ?.takeIf(TradingAccount::isTempDemo)
      ?.let { tempAccount ->
        launch(Dispatchers.Main) {
            val local = tradingAccountsStore
            val filter = local.filter
            // The filter is replaced unless it already is a SingleAccountRepository whose first
            // account has the same number; with a filter on 123, a temp account 123 keeps it,
            // while 456 replaces it, so repeated timer ticks do not reset it.
            if (filter !is SingleAccountRepository ||
                local.filter.accounts.firstOrNull()?.accountNumber != tempAccount.accountNumber) {
                local.setFilter(SingleAccountRepository(tempAccount))
            }
            // Store and dataManager change only when the session's account number differs from the
            // socket's, for example when the session account is null.
            if (account?.accountNumber != tempAccount.accountNumber) {
                tradingAccountsStore.updateAccount(tempAccount)
                dataManager.tradingAccount = tempAccount
            }
            // Emitted on every pass, even when neither the filter nor the stored account changed.
            accountUpdates.emit(response)
        }
    }
  }

}
