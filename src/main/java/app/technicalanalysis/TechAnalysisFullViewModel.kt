/*
 * Backs the technical analysis screen for one slug. On creation it logs a screen event and fetches
 * the full analysis, exposing it and a loading flag as read-only state. Each fetch runs on the IO
 * dispatcher inside runCatching, so failures go to the inherited error channel instead of
 * throwing. A separate call sends the real trading accounts as a one-shot event.
 */
package app.technicalanalysis

import app.marketinsights.GetTechAnalysisFullUseCase
import app.screen.BaseScreen
import app.tradingaccount.TradingAccountsStore
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * slug selects the analysis to fetch and is also sent with the screen analytics event.
 */
class TechAnalysisFullViewModel(
    private val slug: String
) : BaseScreen(), KoinComponent {
    override val screenName: String
        get() = "technical_analysis"
    private val analysisService: GetTechAnalysisFullUseCase by inject()
    private val accountsStore: TradingAccountsStore by inject()

    val tradingAccount = accountsStore.currentAccount

    private val loadingState = createMutableState(false)
    val loading = asImmutableState(loadingState)

    private val techAnalysisState = createMutableState<TechAnalysisFull?>(null)
    val techAnalysisFlow = asImmutableState(techAnalysisState)

    /**
     * Each account list is delivered once, as an event, rather than kept as state.
     */
    private val cachedAccountChannel = createSingleEventChannel<List<TradingAccount>>()
    val cachedAccounts = cachedAccountChannel.asImmutableEvents()

    /**
     * Runs after the property initializers above, so the state fields and the injected service
     * exist when loading starts.
     */
    init {
        analytics.trackScreenEvent(screenName, slug)
        loadTechAnalysis()
    }

    /**
     * Reads only the first value of the accounts flow and treats null as an empty list.
     */
    fun loadCachedAccount() {
        launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // Only real (non-demo) accounts are emitted
                    accountsStore.accountsFlow.first().orEmpty().filter { it.isReal }
                }
            }
            result.onSuccess {
                cachedAccountChannel.emit(it)
            }
            result.onFailure {
                errorChannel.emit(it)
            }
        }
    }

    fun loadTechAnalysis() {
        launch {
            // Set before switching to IO; this method never clears it, only setLoading does.
            loadingState.value = true
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val args = BaseMarketInsightsItemRequest(slug = slug)
                    analysisService.getTechAnalysisFull(args)
                }
            }
            // On failure the previous analysis, null at first, stays in place.
            result.onSuccess {
                techAnalysisState.value = it
            }
            result.onFailure {
                errorChannel.emit(it)
            }
        }
    }

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }
}
