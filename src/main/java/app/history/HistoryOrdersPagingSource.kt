package app.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.Result
import app.trading2.GetHistoryOrdersOtrRequest
import com.lanrevex.model.DealsPlatform
import otr.socket.HistoryOrdersRequestService

/**
 * The OTR deal history, page by page: each page asks for the deals after the last id of the page
 * before (0 for the first), and a short page is the last one.
 */
class HistoryOrdersPagingSource(
    private val historyService: HistoryOrdersRequestService,
) : PagingSource<Long, DealsPlatform>() {

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DealsPlatform> {
        val lastId = params.key ?: 0L
        return when (val response = historyService.getHistoryOrders(GetHistoryOrdersOtrRequest(lastId, params.loadSize.toLong()))) {
            is Result.Success -> LoadResult.Page(
                data = response.value,
                prevKey = null,
                nextKey = if (response.value.size < params.loadSize) null else response.value.lastOrNull()?.dealID
            )

            is Result.Failure -> LoadResult.Error(response.reason)
        }
    }

    /** A refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Long, DealsPlatform>): Long? = null
}
