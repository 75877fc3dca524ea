/*
 * Fetches whether to show the survey by calling checkShowStatisMeter on the API and converting the
 * reply with the mapper. There is no caching or error handling here.
 */
package app.statistics

import com.lanrevex.domain.statistics.model.ShowNpsSurvey
import com.lanrevex.network.api.LanreVexApi
import app.mapper.ShowNpsSurveyResponseMapper
import statistics.StatisticsRepository

class ShowNpsSurveyRepositoryImpl(
    private val api: LanreVexApi,
    private val mapper: ShowNpsSurveyResponseMapper
) : StatisticsRepository {
    override fun fetchNpsSurvey(): ShowNpsSurvey {
        return mapper.map(api.checkShowStatisMeter())
    }
}
