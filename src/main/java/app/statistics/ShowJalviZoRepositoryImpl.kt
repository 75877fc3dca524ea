package app.statistics

import com.lanrevex.domain.statistics.model.ShowJalviZo
import com.lanrevex.network.api.LanreVexApi
import dt.ShowJalviZoRepository
import xq.ShowJalviZoResponseMapper

class ShowJalviZoRepositoryImpl(
    private val api: LanreVexApi,
    private val mapper: ShowJalviZoResponseMapper
) : ShowJalviZoRepository {
    /**
     * Returns the mapped API result. Exceptions from the request or the mapper propagate to the
     * caller.
     */
    override fun fetchShowJalviZo(): ShowJalviZo {
        return mapper.map(api.checkShowStatisMeter())
    }
}
