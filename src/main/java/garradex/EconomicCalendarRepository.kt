package garradex

import com.lanrevex.domain.garradex.model.EconomicCalendarEvent
import com.lanrevex.domain.garradex.model.EconomicCalendarParams

/**
 * Source of calendar events matching the given parameters.
 */
interface EconomicCalendarRepository {
     fun getEvents(economicCalendarParams: EconomicCalendarParams): List<EconomicCalendarEvent>
}
