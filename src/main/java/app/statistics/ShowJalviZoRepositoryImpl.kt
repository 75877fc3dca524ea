package app.statistics

import com.lanrevex.domain.statistics.model.ShowJalviZo
import com.lanrevex.network.api.LanreVexApi
import app.mapper.ShowJalviZoResponseMapper
import statistics.StatisticsRepository

class ShowJalviZoRepositoryImpl(
    private val api: LanreVexApi,
    private val mapper: ShowJalviZoResponseMapper
) : StatisticsRepository {
    /**
     * Returns the mapped API result. Exceptions from the request or the mapper propagate to the
     * caller.
     */
    override fun fetchJalviZo(): ShowJalviZo {
        return mapper.map(api.checkShowStatisMeter())
    }
}
