/*
 * Loads technical analyses forward only, one page at a time, through the use case on the IO
 * dispatcher. A key counts pages of PAGE_SIZE items and is turned into an item offset for each
 * request. Use-case exceptions are caught and returned as LoadResult.Error, so they never
 * propagate out of load.
 */
package app.technicalanalysis

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.marketinsights.GetTechnicalAnalysesUseCase
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionName")
class TechnicalAnalysesPagingSource(
    private val getTechnicalAnalysesUseCase: GetTechnicalAnalysesUseCase,
) : PagingSource<Int, TechnicalAnalysis>() {

    override fun getRefreshKey(state: PagingState<Int, TechnicalAnalysis>): Int? {
        // Returning null makes a refresh start again from the initial key instead of the current
        // scroll position.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TechnicalAnalysis> {
        val currentPageNumber = params.key ?: 0
        // A key of 3 gives an offset of 3 × 5 = 15; a null key starts at offset 0.
        val currentPage = if (params.key != null) currentPageNumber * PAGE_SIZE else 0
        // Exactly one of the success or failure branches below assigns this before it is returned.
        lateinit var loadResult: LoadResult<Int, TechnicalAnalysis>

        val result = withContext(Dispatchers.IO) {
            kotlin.runCatching {
                getTechnicalAnalysesUseCase.getTechnicalAnalyses(
                    BaseMarketInsightsListRequest(currentPage, params.loadSize)
                )
            }
        }

        result.getOrNull()?.let {
            // The key advances by loadSize / PAGE_SIZE pages: with loadSize 15, key 0 becomes 3,
            // which is offset 15. An empty page ends paging.
            val nextKey = if (it.isEmpty()) null else currentPageNumber + params.loadSize / PAGE_SIZE
            loadResult = LoadResult.Page(
                data = it,
                prevKey = null, // Only paging forward.
                nextKey = nextKey
            )
        }

        result.exceptionOrNull()?.let {
            withContext(Dispatchers.Main) { loadResult = LoadResult.Error(it) }
        }

        return loadResult
    }

    private companion object {
        const val PAGE_SIZE = 5
    }
}
