/*
 * Passes economic calendar event requests straight to the repository, with no filtering, caching
 * or error handling, and returns its list unchanged.
 */
package economiccalendar

import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarParams

class EconomicCalendarUseCase(private val repository: EconomicCalendarRepository) {
    fun getEvents(economicCalendarParams: EconomicCalendarParams): List<EconomicCalendarEvent> {
        return repository.getEvents(economicCalendarParams)
    }

}
