/*
 * Exposes paged technical analyses as screen state, which stays null until the first PagingData
 * arrives. Construction logs a screen event and builds a pager whose flow is cached in this
 * screen's scope. collectTechnicalAnalyses then copies each emission into the state.
 */
package app.technicalanalysis

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.marketinsights.GetTechnicalAnalysesUseCase
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class TechnicalAnalysesViewModel : BaseScreen() {
    private val repository by inject<GetTechnicalAnalysesUseCase>()

    private val mutableTechnicalAnalyses = createMutableState<PagingData<TechnicalAnalysis>?>(null)
    val technicalAnalyses = mutableTechnicalAnalyses.asImmutableState()

    override val screenName: String = "technical_analyses_list"

    /**
     * Set by initPager during init, before collectTechnicalAnalyses can read it.
     */
    private lateinit var _technicalAnalysesFlow: Flow<PagingData<TechnicalAnalysis>>

    var collectJob: Job? = null

    // Starts collecting only if no collection job is currently active
    suspend fun collectTechnicalAnalyses() {
        if (collectJob?.isActive != true) {
            // The job runs in the caller's context, so it is cancelled with the caller, and a
            // later call starts a new one.
            collectJob = CoroutineScope(currentCoroutineContext()).launch {
                _technicalAnalysesFlow.collectLatest {
                    mutableTechnicalAnalyses.value = it
                }
            }
        }
    }

    /**
     * Placed after screenName so the event gets its set value rather than null.
     */
    init {
        analytics.trackScreenEvent(screenName)
        initPager()
    }

    private fun initPager() {
        val pager = Pager(
            config = PagingConfig(pageSize = 5),
            pagingSourceFactory = { TechnicalAnalysesPagingSource(repository) }
        )
        // Loaded pages are kept in this scope, so a new collector gets them without reloading.
        _technicalAnalysesFlow = pager.flow.cachedIn(this)
    }
}
