/*
 * Exposes a paging flow of ticket rows for one campaign slug, built once when the view model is
 * created and cached in viewModelScope.
 */
package app.promotions.paging

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lanrevex.network.api.models.promotions.response.CampaignTicketsResponse
import com.lanrevex.network.api.models.promotions.response.Row
import kotlinx.coroutines.flow.Flow
import app.screen.BaseScreen

class TicketsViewModel(val slug: String, val tickets: CampaignTicketsResponse?) : BaseScreen() {

    private fun createPagingFlow(): Flow<PagingData<Row>> {
        return Pager(
            config = PagingConfig(pageSize = 30, prefetchDistance = 20),
            pagingSourceFactory = { TicketsPagingDataSource(slug, tickets?.rows) }
        ).flow.cachedIn(viewModelScope)
    }

    fun getPagingFlow() = pagingFlow

    private val pagingFlow = createPagingFlow().cachedIn(viewModelScope)
}
