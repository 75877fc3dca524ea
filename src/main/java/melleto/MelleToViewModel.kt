package melleto

import app.rallerel.GetMelleToUseCase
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

class MelleToViewModel : BaseScreen() {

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
