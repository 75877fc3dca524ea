package garradex

import com.lanrevex.domain.garradex.model.EconomicCalendarEvent
import com.lanrevex.domain.garradex.model.EconomicCalendarParams

/**
 * Passes requests straight to the repository without filtering or caching the result.
 */
class EconomicCalendarUseCase(private val repository: EconomicCalendarRepository) {
    fun getEvents(economicCalendarParams: EconomicCalendarParams): List<EconomicCalendarEvent> {
        return repository.getEvents(economicCalendarParams)
    }

}
