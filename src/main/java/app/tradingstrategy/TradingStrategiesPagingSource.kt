/*
 * Loads trading strategies page by page through the use case, turning each page key into an offset
 * and limit request. A key counts blocks of 5 items, so key k maps to offset k*5. With a loadSize
 * of 15, key 0 requests items 0 to 14 and the next key is 3, which is offset 15. Loading stops
 * once a page comes back empty. There is no backward paging and no refresh key, so a refresh
 * always starts again at key 0.
 */
package app.tradingstrategy

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.marketinsights.GetTradingStrategiesUseCase
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TradingStrategiesPagingSource(
    private val useCase: GetTradingStrategiesUseCase
) : PagingSource<Int, TradingStrategy>() {

    override fun getRefreshKey(state: PagingState<Int, TradingStrategy>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TradingStrategy> {
        val loadKey = params.key ?: 0
        val offset = if (params.key == null) 0 else loadKey * 5
        val result = withContext(Dispatchers.IO) {
            // Any exception from the use case is caught and becomes LoadResult.Error, which the
            // adapter reports as an error load state.
            runCatching {
                useCase.getTradingStrategies(
                    BaseMarketInsightsListRequest(
                        offset = offset,
                        limit = params.loadSize
                    )
                )
            }
        }
        return result.fold(
            onSuccess = {
                LoadResult.Page(
                    data = it,
                    nextKey = if (it.isEmpty()) {
                        null
                    } else {
                        loadKey + (params.loadSize / 5)
                    },
                    prevKey = null
                )
            },
            onFailure = {
                withContext(Dispatchers.Main) {
                    LoadResult.Error(it)
                }
            }
        )
    }
}
