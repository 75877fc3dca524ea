/*
 * Serves OTP trade history as a PagingSource whose refresh makes one request for the whole
 * history. Append and prepend never send a request. They return empty pages that only pass a key
 * back, so no page follows the first.
 */
package app.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.Result
import app.trading2.GetHistoryOrdersOtpRequest
import com.lanrevex.model.DealsPlatform
import deals.history.DealsHistoryRequestService

class OtpHistoryOrdersPagingSource(
    private val tradingRequestService: DealsHistoryRequestService,
) : PagingSource<Long, DealsPlatform>() {

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DealsPlatform> {
        // Append goes to prevPage and Prepend goes to nextPage; both just return an empty page.
        return when (params) {
            is LoadParams.Append -> prevPage(params.key)
            is LoadParams.Prepend -> nextPage(params.key)
            is LoadParams.Refresh -> refresh()
        }
    }

    /**
     * Returns no key to resume from, so a refresh always reloads the whole history.
     */
    override fun getRefreshKey(state: PagingState<Long, DealsPlatform>): Long? = null

    /**
     * nextKey is null, so a caller that treats it as the end stops appending.
     */
    private fun prevPage(prevKey: Long): LoadResult<Long, DealsPlatform> {
        return LoadResult.Page(
            data = emptyList(),
            prevKey = prevKey,
            nextKey = null
        )
    }

    private fun nextPage(nextKey: Long): LoadResult<Long, DealsPlatform> {
        return LoadResult.Page(
            data = emptyList(),
            prevKey = null,
            nextKey = nextKey
        )
    }

    // The whole history, from time 0 up to now in seconds, comes as a single page.
    private suspend fun refresh(): LoadResult<Long, DealsPlatform> {
        // The request takes seconds, so the milliseconds are divided by 1000; for example,
        // 1700000000123 ms gives 1700000000.
        val timestamp = System.currentTimeMillis() / 1000
        return when (val response = tradingRequestService.getHistoryOrdersRequest(GetHistoryOrdersOtpRequest(0, timestamp))) {
            is Result.Success -> {
                // Both keys are null, so this page is final in both directions.
                LoadResult.Page(
                    data = response.value,
                    prevKey = null,
                    nextKey = null
                )
            }

            is Result.Failure -> LoadResult.Error(response.reason)
        }
    }
}
