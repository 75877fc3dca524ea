/*
 * Loads trading ideas page by page for the paging library, turning page keys into item offsets for
 * the use case. Paging only moves forward: there is no previous key, and a refresh always restarts
 * at the first page.
 */
package app.tradingidea

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.marketinsights.GetTradingIdeasUseCase

class TradingIdeasPagingSource(
    private val getTradingIdeasUseCase: GetTradingIdeasUseCase,
) : PagingSource<Int, TradingIdea>() {

    /**
     * Returning null makes every refresh start with no key, which means offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, TradingIdea>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TradingIdea> {
        // A key counts pages of five items; the request takes an item offset.
        val page = params.key ?: 0
        // Example: the first load has no key, so the offset is 0; with loadSize 15 the next key is
        // 0 + 15 / 5 = 3, which gives offset 15, right after the items already loaded.
        val offset = if (params.key != null) page * 5 else 0
        // Assigned in both the success and the failure branch before it is returned.
        lateinit var loadResult: LoadResult<Int, TradingIdea>

        withContext(Dispatchers.IO) {
            // Any exception from the use case is caught here and reported as a LoadResult.Error
            // instead of being thrown.
            kotlin.runCatching {
                getTradingIdeasUseCase.getTradingIdeas(
                    BaseMarketInsightsListRequest(
                        offset,
                        params.loadSize
                    )
                )
            }
        }.onSuccess { result ->
            val nextKey = if (result.isEmpty()) null else page + params.loadSize / 5
            // An empty result sets no next key, which ends paging.
            loadResult = LoadResult.Page(data = result, prevKey = null, nextKey = nextKey)
        }.onFailure { throwable ->
            withContext(Dispatchers.Main) {
                loadResult = LoadResult.Error(throwable)
            }
        }
        return loadResult
    }
}
