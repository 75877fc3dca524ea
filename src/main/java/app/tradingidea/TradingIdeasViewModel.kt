/*
 * Screen model that pages trading ideas and exposes the latest PagingData as observable state.
 * Construction logs a screen event and builds a cached Pager flow. collectTradingIdeas must then
 * be called from a coroutine to copy each emission into tradingIdeas.
 */
package app.tradingidea

import app.marketinsights.GetTradingIdeasUseCase
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.market_insights.TradingIdea
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import org.koin.core.component.inject

class TradingIdeasViewModel : BaseScreen() {

    override val screenName: String = "trading_ideas_list"
    private val repository by inject<GetTradingIdeasUseCase>()
    private var collectJob: Job? = null
    private lateinit var _tradingIdeasFlow: Flow<PagingData<TradingIdea>>

    private val mutableTradingIdeas = createMutableState<PagingData<TradingIdea>?>(null)
    val tradingIdeas = asImmutableState(mutableTradingIdeas)
    private val mutableLoading = createMutableState(false)
    private val loading = asImmutableState(mutableLoading)

    init {
        analytics.trackScreenEvent(screenName)
        createPager()
    }

    /**
     * The job is launched in the caller's coroutine context, so it is cancelled with the caller.
     * Calls made while that job is active do nothing.
     */
    suspend fun collectTradingIdeas() {
        // Start collecting only when no collection is currently running
        if (collectJob?.isActive != true) {
            collectJob = CoroutineScope(coroutineContext).launch {
                _tradingIdeasFlow.collectLatest {
                    mutableTradingIdeas.value = it
                }
            }
        }
    }

    private fun createPager() {
        // The Pager calls this lambda for a fresh paging source whenever it needs one. Pages hold
        // 5 items, and cachedIn shares loaded pages with later collectors.
        val pagingSourceFactory = { TradingIdeasPagingSource(repository) }
        _tradingIdeasFlow = Pager(
            config = PagingConfig(pageSize = 5),
            pagingSourceFactory = pagingSourceFactory
        ).flow
            .cachedIn(this)
    }
}
