/*
 * Builds one paging flow of winners per view model, for a campaign slug and prize slug, cached in
 * viewModelScope.
 */
package app.promotions.paging

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lanrevex.network.api.models.promotions.response.Winner
import kotlinx.coroutines.flow.Flow
import app.screen.BaseScreen

class WinnersViewModel(val slug: String, val prizeSlug: String) : BaseScreen() {

    private fun createPagingFlow(): Flow<PagingData<Winner>> {
        return Pager(
            config = PagingConfig(pageSize = 30, prefetchDistance = 20),
            pagingSourceFactory = { WinnersPagingDataSource(slug, prizeSlug) }
        ).flow.cachedIn(viewModelScope)
    }

    fun getPagingFlow() = pagingFlow

    private val pagingFlow = createPagingFlow().cachedIn(viewModelScope)
}
