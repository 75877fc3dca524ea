package statistics

import com.lanrevex.domain.statistics.model.ShowNpsSurvey

interface StatisticsRepository {

    /**
     * Takes no input. ShowNpsSurveyUseCase discards the InstanceHolder it receives.
     */
    fun fetchNpsSurvey(): ShowNpsSurvey
}
