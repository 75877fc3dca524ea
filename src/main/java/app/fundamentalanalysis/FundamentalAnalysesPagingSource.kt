/*
 * Loads fundamental analyses page by page for Paging, keyed by a page index counted in PAGE_SIZE
 * items. load turns the key into an item offset, fetches on the IO dispatcher, and maps success to
 * a page or failure to an error result.
 */
package app.fundamentalanalysis

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.marketinsights.GetFundamentalAnalysesUseCase

class FundamentalAnalysesPagingSource(
    private val getFundamentalAnalysesUseCase: GetFundamentalAnalysesUseCase,
) : PagingSource<Int, FundamentalAnalysis>() {

    /**
     * Returning null makes every refresh restart from a null key, which means offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, FundamentalAnalysis>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FundamentalAnalysis> {
        val page = params.key ?: 0
        val loadSize = params.loadSize
        // A null key marks the first load. Later keys count PAGE_SIZE-item pages, so key 3 means
        // offset 15.
        val offset = if (params.key != null) {
            page * PAGE_SIZE
        } else {
            0
        }
        // Assigned in exactly one of the onSuccess or onFailure branches before the return.
        lateinit var loadResult: LoadResult<Int, FundamentalAnalysis>
        val response =
            withContext(Dispatchers.IO) {
                runCatching {
                    getFundamentalAnalysesUseCase.getFundamentalAnalyses(
                        request = BaseMarketInsightsListRequest(
                            offset = offset,
                            limit = loadSize,
                        ),
                    )
                }
            }
        response
            .onSuccess {
                loadResult = LoadResult.Page(
                    data = it,
                    prevKey = null,
                    nextKey = if (it.isEmpty()) {
                        null
                    } else {
                        // Advances by the number of pages just requested. With Paging's default
                        // initial size of three pages, a null key loads 15 items at offset 0 and
                        // yields next key 3; key 3 then loads 5 items at offset 15 and yields 4.
                        page + loadSize / PAGE_SIZE
                    },
                )
            }
            .onFailure {
                // The error result is published on the main dispatcher
                withContext(Dispatchers.Main) {
                    loadResult = LoadResult.Error(
                        it,
                    )
                }
            }
        return loadResult
    }

    companion object {
        private const val PAGE_SIZE = 5
    }
}
