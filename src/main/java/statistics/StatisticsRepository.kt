package statistics

import com.lanrevex.domain.statistics.model.ShowJalviZo

interface StatisticsRepository {

    /**
     * Takes no input. ShowJalviZoUseCase discards the InstanceHolder it receives.
     */
    fun fetchJalviZo(): ShowJalviZo
}
