/*
 * Pages webinar events for the Paging library. Each load copies the stored request with the
 * current key and load size, and fetches through the injected facade on the IO dispatcher. It then
 * turns the result into a forward-only page, or into an error.
 */
package app.education2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanrevex.network.api.models.education.Item
import com.lanrevex.network.api.models.education.request.WebinarEventsListRequest
import education.events.EducationEventsFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebinarEventPagingDataSource(
    private val request: WebinarEventsListRequest
) : PagingSource<Int, Item>(), KoinComponent {

    private val service: EducationEventsFacade by inject()

    /**
     * Returning null makes every refresh reload from key 0 instead of near the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, Item>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Item> {
        // A null key, as on the first load or after a refresh, starts at 0.
        val page = params.key ?: 0
        return try {
            val items = withContext(Dispatchers.IO) { service.getWebinarEvents(request.copy(page = page, pageSize = params.loadSize)) }
            // A missing result or item list yields an empty page, which also ends paging.
            val data = items.result?.items?.toList() ?: emptyList()
            LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = if (data.isEmpty()) null else page + params.loadSize
            )
        } catch (e: Exception) {
            // Any exception from the fetch becomes an error result, which the Paging library can
            // show or retry.
            LoadResult.Error(e)
        }
    }
}
