/*
 * Exposes a paged list of trading strategies to the screen as observable state. At construction it
 * logs the screen event and builds a pager whose sources wrap the injected use case. Callers then
 * run collectTradingStrategy, which copies each emitted page snapshot into the state.
 */
package app.tradingstrategy

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.marketinsights.GetTradingStrategiesUseCase
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class TradingStrategiesViewModel : BaseScreen() {

    override val screenName: String = "trading_strategies_list"

    /**
     * The use case is resolved on first use, when the pager creates its first paging source.
     */
    private val strategyServiceLazy = inject<GetTradingStrategiesUseCase>()
    private fun getStrategyService() = strategyServiceLazy.value

    /**
     * Stays null until the flow emits its first snapshot.
     */
    private val tradingStrategiesState = createMutableState<PagingData<TradingStrategy>?>(null)
    val tradingStrategies = tradingStrategiesState.asImmutableState()

    private val isLoadingState = createMutableState(false)
    val isLoading = isLoadingState.asImmutableState()

    private lateinit var _tradingStrategiesFlow: Flow<PagingData<TradingStrategy>>
    private var collectJob: Job? = null

    init {
        analytics.trackScreenEvent(screenName)
        // Must run in init, because collecting reads the lateinit flow.
        initPagination()
    }

    // Starts a new collection only when no previous one is still running.
    suspend fun collectTradingStrategy() {
        // A null or finished job starts a new collection; calls while one is active do nothing.
        if (collectJob?.isActive != true) {
            // The job's parent is the caller's job, so cancelling the caller cancels the
            // collection.
            collectJob = CoroutineScope(currentCoroutineContext()).launch {
                _tradingStrategiesFlow.collectLatest { pagingData ->
                    tradingStrategiesState.value = pagingData
                }
            }
        }
    }

    private fun initPagination() {
        // The factory builds a fresh source whenever paging is invalidated, loading five items per
        // page.
        _tradingStrategiesFlow = Pager(
            PagingConfig(pageSize = 5),
            pagingSourceFactory = { TradingStrategiesPagingSource(getStrategyService()) }
        ).flow.cachedIn(this)
    }
}
