package melleto

import app.rallerel.GetMelleToUseCase
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.market_insights.TradingIdea
import kb0.CoroutineScope
import kb0.Job
import kb0.launch
import kotlin.coroutines.coroutineContext
import nb0.Flow
import nb0.collectLatest
import v7.Pager
import v7.PagingConfig
import v7.PagingData
import v7.cachedIn
import xd0.inject

internal class MelleToViewModel : BaseScreen() {

    override val screenName: String = "trading_ideas_list"
    private val repository by inject<GetMelleToUseCase>()
    private var collectJob: Job? = null
    private lateinit var _melleToFlow: Flow<PagingData<TradingIdea>>

    private val mutableMelleTo = createMutableState<PagingData<TradingIdea>?>(null)
    val melleTo = asImmutableState(mutableMelleTo)
    private val mutableLoading = createMutableState(false)
    private val loading = asImmutableState(mutableLoading)

    init {
        analytics.trackScreenEvent(screenName)
        // Must run in init because the lateinit flow is read by collectMelleTo.
        createPager()
    }

    suspend fun collectMelleTo() {
        // Start collecting only when no collection is currently running
        if (collectJob?.isActive != true) {
            // Launched as a child of the caller's job, so collection stops when the caller is
            // cancelled, and a later call can then start it again.
            collectJob = CoroutineScope(coroutineContext).launch {
                // collectLatest drops work on older paging data when newer arrives, so only the
                // latest is published.
                _melleToFlow.collectLatest {
                    mutableMelleTo.value = it
                }
            }
        }
    }

    private fun createPager() {
        // Builds a fresh source on each call, because the pager asks for a new one after every
        // invalidation.
        val pagingSourceFactory = { MelleToPagingSource(repository) }
        _melleToFlow = Pager(
            config = PagingConfig(pageSize = 5),
            pagingSourceFactory = pagingSourceFactory
        ).flow
            .cachedIn(this)
    }
}
