/*
 * Loads and exposes the full fundamental analysis for one slug, and the user's real trading
 * accounts when asked. Creating the view model records a screen event and starts the fetch at
 * once. The analysis and a loading flag are held as observable state, while account lists are sent
 * as one-off events. A failure on either path is emitted on errorChannel.
 */
package app.fundamentalanalysis

import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.marketinsights.GetFundAnalysisFullUseCase
import org.koin.core.component.inject
import app.screen.BaseScreen
import app.tradingaccount.TradingAccountsStore
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel

class FundAnalysisFullViewModel(private val slug: String) : BaseScreen() {

    private val analysisService: GetFundAnalysisFullUseCase by inject()
    private val accountRepository: TradingAccountsStore by inject()

    /**
     * Set to true when each fetch starts and changed otherwise only through setLoading.
     */
    private val loadingState = createMutableState(false)
    val loading = loadingState.asImmutableState()

    /**
     * Null until the first successful fetch; a failed fetch leaves the last value in place.
     */
    private val fundAnalysisState = createMutableState<FundAnalysisFull?>(null)
    val fundAnalysis = fundAnalysisState.asImmutableState()

    /**
     * Accounts go out as events rather than held state, so observers get a list only after each
     * getCachedAccount call.
     */
    private val cachedAccountsState = createSingleEventChannel<List<TradingAccount>>()
    val cachedAccounts = cachedAccountsState.asImmutableEvents()

    override val screenName: String = "fundamental_analysis"

    fun getCurrentAccount(): TradingAccount? {
        return accountRepository.currentAccount
    }

    /**
     * Runs on construction, so the analytics event carries the slug and the fetch starts with no
     * call from the screen.
     */
    init {
        analytics.trackScreenEvent(screenName, slug)
        getFundamentalAnalysis()
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    // Emits only the real accounts from the store
    fun getCachedAccount() {
        launch {
            val result = withContext(Dispatchers.IO) {
                // first() takes one snapshot of the accounts (none before they load); any
                // exception from collecting it goes to errorChannel.
                runCatching { accountRepository
                    .accountsFlow
                    .first()
                    .orEmpty()
                    .filter { it.isReal }
                }
            }
            result.onSuccess {
                cachedAccountsState.emit(it)
            }.onFailure {
                errorChannel.emit(it)
            }
        }
    }

    fun getFundamentalAnalysis() {
        launch {
            loadingState.value = true
            val result = withContext(Dispatchers.IO) {
                // The request carries only the slug; runCatching turns a thrown error into a
                // failure result for errorChannel instead of ending the coroutine.
                runCatching { analysisService.getFundAnalysisFull(BaseMarketInsightsItemRequest(slug = slug)) }
            }
            result.onSuccess {
                fundAnalysisState.value = it
            }.onFailure {
                errorChannel.emit(it)
            }
        }
    }
}
