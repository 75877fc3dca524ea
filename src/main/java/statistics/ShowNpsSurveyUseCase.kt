/*
 * Adapts the repository's NPS survey fetch to the Interactor base, whose block property hands out
 * a lambda built once.
 */
package statistics

import app.core.Interactor
import app.core.InstanceHolder
import com.lanrevex.domain.statistics.model.ShowNpsSurvey

class ShowNpsSurveyUseCase(
    private val statisticsRepository: StatisticsRepository
) : Interactor<InstanceHolder, ShowNpsSurvey>() {
    /**
     * The InstanceHolder argument is ignored. Each run only calls fetchNpsSurvey.
     */
    private val meterInvoker: (InstanceHolder) -> ShowNpsSurvey =
        { statisticsRepository.fetchNpsSurvey() }

    /**
     * Returns the same lambda instance on each get.
     */
    override val block: (InstanceHolder) -> ShowNpsSurvey
        get() = meterInvoker
}
