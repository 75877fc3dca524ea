/*
 * Supplies economic calendar events: one call returns the list for the given parameters directly,
 * without suspending.
 */
package economiccalendar

import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarParams

interface EconomicCalendarRepository {
     fun getEvents(economicCalendarParams: EconomicCalendarParams): List<EconomicCalendarEvent>
}
