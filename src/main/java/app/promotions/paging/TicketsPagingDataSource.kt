/*
 * Pages giveaway tickets for one campaign slug. The rows given to the constructor form the first
 * page, and later pages come from the injected PromotionsService. Integer keys grow by the load
 * size until a response comes back empty.
 */
package app.promotions.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.lanrevex.network.api.models.promotions.request.GiveawayTicketsPaginationRequest
import com.lanrevex.network.api.models.promotions.response.Row
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.promotions2.PromotionsService

class TicketsPagingDataSource(
    val slug: String,
    source: List<Row>?
) : PagingSource<Int, Row>(), KoinComponent {

    /**
     * A null list becomes empty. The first page is then empty with nextKey 0, so the next load
     * goes straight to the service.
     */
    val sourceRows = source ?: emptyList()

    /**
     * Returning null makes every refresh start again from a null key, so it restarts from the seed
     * rows.
     */
    override fun getRefreshKey(state: PagingState<Int, Row>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Row> {
        val key = params.key

        // Rows handed in up front are served before any page is requested from the service
        if (key == null || key < sourceRows.size) {
            // All seed rows go out as one page whatever loadSize is. With 30 seed rows, nextKey is
            // 30, so the service is asked from key 30.
            return LoadResult.Page(
                data = sourceRows,
                prevKey = null,
                nextKey = sourceRows.size
            )
        }

        return try {
            val response = withContext(Dispatchers.IO) {
                service.getCampaignTickets(
                    GiveawayTicketsPaginationRequest(
                        slug,
                        GiveawayTicketsPaginationRequest.Pagination().copy(
                            params.loadSize,
                            key
                        )
                    )
                )
            }
            val rows = response.rows
            // An empty response ends paging. Otherwise the key moves on by loadSize, so key 30
            // with loadSize 30 gives 60.
            val nextKey = if (response.rows.size != 0) key + params.loadSize else null
            LoadResult.Page(
                data = rows,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    private val service by inject<PromotionsService>()
}
