/*
 * Loads economic calendar events page by page for the Paging library. It calls the use case on the
 * IO dispatcher with the given params plus an offset and a limit. Paging only moves forward. A
 * failure from the use case becomes an error result and is not thrown.
 */
package calendar

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarParams
import economiccalendar.EconomicCalendarUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EconomicCalendarPagingSource(
    private val getEconomicCalendarEventsUseCase: EconomicCalendarUseCase,
    private val economicCalendarParams: EconomicCalendarParams
) : PagingSource<Int, EconomicCalendarEvent>() {

    companion object {
        private const val PAGE_SIZE = 10
    }

    /**
     * Returning null makes every refresh start again from a null key, which is offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, EconomicCalendarEvent>): Int? = null

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, EconomicCalendarEvent> {

        // Page keys count blocks of PAGE_SIZE items
        val start = params.key ?: 0
        // For example, key 3 with a PAGE_SIZE of 10 gives offset 30, and a load of 30 items then
        // sets the next key to 3 + 30 / 10 = 6.
        val offset = if (params.key != null) start * PAGE_SIZE else 0

        val requestParams = economicCalendarParams.copy(offset = offset, limit = params.loadSize)

        val loadResult = withContext(Dispatchers.IO) {
            runCatching {
                getEconomicCalendarEventsUseCase.getEvents(requestParams)
            }
        }

        return loadResult.fold(onSuccess = { events: List<EconomicCalendarEvent> ->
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
