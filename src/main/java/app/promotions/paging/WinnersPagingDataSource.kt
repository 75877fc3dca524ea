/*
 * Pages the winners of one prize within a campaign from the injected PromotionsService, using
 * integer keys that grow by the load size. The first load returns no data, so the first request is
 * made on the following append.
 */
package app.promotions.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.lanrevex.network.api.models.promotions.request.WinnersRequest
import com.lanrevex.network.api.models.promotions.response.Winner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.promotions2.PromotionsService

class WinnersPagingDataSource(
    val slug: String,
    val prizeSlug: String
) : PagingSource<Int, Winner>(), KoinComponent {

    /**
     * Refresh always restarts from the null key and its empty first page.
     */
    override fun getRefreshKey(state: PagingState<Int, Winner>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Winner> {
        // With no key, an empty page with nextKey 0 is returned without a network call. The pager
        // then loads from key 0.
        val key = params.key ?: return LoadResult.Page(
            data = emptyList(),
            prevKey = null,
            nextKey = 0
        )

        return try {
            val response = withContext(Dispatchers.IO) {
                service.getWinners(
                    WinnersRequest(
                        slug,
                        prizeSlug,
                        WinnersRequest.Pagination().copy(
                            params.loadSize,
                            key
                        )
                    )
                )
            }
            val winners = response.winners
            // Paging stops at the first empty response. Key 0 with loadSize 30 gives a next key of
            // 30.
            val nextKey = if (response.winners.size != 0) key + params.loadSize else null
            LoadResult.Page(
                data = winners,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    private val service by inject<PromotionsService>()
}
