package ralrelor

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanrevex.domain.garradex.model.GarraDexEvent
import com.lanrevex.domain.garradex.model.GarraDexParams
import garradex.GarraDexUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GarraDexPagingSource(
    private val getGarraDexEventsUseCase: GarraDexUseCase,
    private val garraDexParams: GarraDexParams
) : PagingSource<Int, GarraDexEvent>() {

    companion object {
        private const val PAGE_SIZE = 10
    }

    /**
     * No refresh key, so every refresh starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, GarraDexEvent>): Int? = null

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, GarraDexEvent> {

        // Page keys count blocks of PAGE_SIZE items
        val start = params.key ?: 0
        // A key counts blocks of PAGE_SIZE items: key 3 gives offset 30. The first load has no key
        // and starts at 0.
        val offset = if (params.key != null) start * PAGE_SIZE else 0

        val requestParams = garraDexParams.copy(offset = offset, limit = params.loadSize)

        // Any failure of the use case becomes LoadResult.Error instead of propagating.
        val loadResult = withContext(Dispatchers.IO) {
            runCatching {
                getGarraDexEventsUseCase.getEvents(requestParams)
            }
        }

        return loadResult.fold(onSuccess = { events: List<GarraDexEvent> ->
            LoadResult.Page(
                data = events,
                prevKey = null,
                nextKey = if (events.isEmpty()) null else start + params.loadSize / PAGE_SIZE,
            )
        }, onFailure = { error ->
            LoadResult.Error(error)
        })
    }
}
