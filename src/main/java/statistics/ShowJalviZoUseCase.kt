package statistics

import app.core.Interactor
import app.core.InstanceHolder
import com.lanrevex.domain.statistics.model.ShowJalviZo

class ShowJalviZoUseCase(
    private val statisticsRepository: StatisticsRepository
) : Interactor<InstanceHolder, ShowJalviZo>() {
    /**
     * The InstanceHolder argument is ignored. Each run only calls fetchJalviZo.
     */
    private val meterInvoker: (InstanceHolder) -> ShowJalviZo =
        { statisticsRepository.fetchJalviZo() }

    override val block: (InstanceHolder) -> ShowJalviZo
        get() = meterInvoker
}
