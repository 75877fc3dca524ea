/*
 * Screen state holder that exposes fundamental analyses as paged data. init builds a cached Pager
 * flow, and collectFundamentalAnalysis copies each PagingData the flow emits into an observable
 * state that starts as null.
 */
package app.fundamentalanalysis

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.marketinsights.GetFundamentalAnalysesUseCase
import org.koin.core.component.inject
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState

class FundamentalAnalysesViewModel :
    BaseScreen() {
    private lateinit var _fundamentalAnalysesFlow: Flow<PagingData<FundamentalAnalysis>>
    private val mutableFundamentalAnalyses = createMutableState<PagingData<FundamentalAnalysis>?>(
        null,
    )

    val fundamentalAnalyses = mutableFundamentalAnalyses.asImmutableState()

    private val mutableLoading = createMutableState(
        false,
    )
    val loading = mutableLoading.asImmutableState()

    private var collectionJob: Job? = null

    private val useCase: GetFundamentalAnalysesUseCase by inject()

    override val screenName: String = "fundamental_analyses_list"

    init {
        analytics.trackScreenEvent(screenName)
        // Must run before collectFundamentalAnalysis, which reads the lateinit flow. The source
        // factory reads useCase only when Paging asks for a source.
        createPager()
    }

    suspend fun collectFundamentalAnalysis() {
        // A running collector is kept. Only a missing, finished or cancelled job lets a new one
        // start, so repeated calls add no duplicate collectors.
        if (collectionJob?.isActive != true) {
            collectionJob =
                CoroutineScope(coroutineContext).launch {
                    _fundamentalAnalysesFlow.collectLatest {
                        mutableFundamentalAnalyses.value = it
                    }
                }
        }
    }

    private fun createPager() {
        // Paging calls the factory for a new source on each invalidation. cachedIn keeps loaded
        // pages in this screen's scope, so a later collector receives them without refetching.
        _fundamentalAnalysesFlow =
            Pager(
                config =
                    PagingConfig(
                        pageSize = 5,
                    ),
                pagingSourceFactory = {
                    FundamentalAnalysesPagingSource(useCase)
                },
            ).flow
                .cachedIn(this)
    }
}
