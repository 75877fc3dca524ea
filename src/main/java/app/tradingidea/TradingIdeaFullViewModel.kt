/*
 * Loads one full trading idea by its slug and exposes it to the screen along with a loading flag
 * and a list of real trading accounts. Building the object records a screen event and starts the
 * idea load at once. The account list loads only when loadCachedAccount is called. Both loads run
 * on the IO dispatcher inside runCatching, so failures are sent to errorChannel instead of being
 * thrown. The account list is delivered as a one-time event rather than as held state.
 */
package app.tradingidea

import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.marketinsights.GetTradingIdeaFullUseCase
import org.koin.core.component.inject
import app.screen.BaseScreen
import app.tradingaccount.TradingAccountsStore

class TradingIdeaFullViewModel(private val slug: String) : BaseScreen() {
  private val tradingIdeaScreenName = "trading_idea"
  private val tradingIdeaService: GetTradingIdeaFullUseCase by inject()
  override val screenName: String = tradingIdeaScreenName
  private val tradingAccountRepository: TradingAccountsStore by inject()

  private val loading = createMutableState(false)
  val loadingFlow = loading.asImmutableState()

  private val tradingIdeaState = createMutableState<TradingIdeaFull?>(null)
  val tradingIdeaFlow = tradingIdeaState.asImmutableState()

  private val cachedAccountEvents = createSingleEventChannel<List<TradingAccount>>()
  val cachedAccounts = cachedAccountEvents.asImmutableEvents()

  init {
    // The slug is sent with the screen event, so analytics can tell which idea was opened.
    analytics.trackScreenEvent(screenName, slug)
    loadTradingIdea()
  }

  fun getTradingAccount() = tradingAccountRepository.currentAccount

  fun loadCachedAccount() {
    launch {
      withContext(Dispatchers.IO) {
        runCatching {
          // Reads only the first value of accountsFlow, a snapshot taken at call time. A null list
          // becomes empty, and only accounts whose isReal is true are kept.
          tradingAccountRepository.accountsFlow.first().orEmpty().filter {
            it.isReal
          }
        }
      }.onSuccess {
        cachedAccountEvents.emit(it)
      }.onFailure {
        errorChannel.emit(it)
      }
    }
  }

  fun loadTradingIdea() {
    launch {
      // Set before the request starts. Nothing in this method sets it back, so it stays true until
      // setLoading(false) is called.
      loading.value = true
      withContext(Dispatchers.IO) {
        runCatching {
          tradingIdeaService.getTradingIdeaFull(
            BaseMarketInsightsItemRequest(
              slug = slug
            )
          )
        }
      }.onSuccess { tradingIdea ->
        tradingIdeaState.value = tradingIdea
      }.onFailure {
        errorChannel.emit(it)
      }
    }
  }

  fun setLoading(loading: Boolean) {
    this.loading.value = loading
  }
}
