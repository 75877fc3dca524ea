/*
 * Fetches economic calendar events from the API and maps each reply into a domain event,
 * implementing the data-source contract. The saved locale is sent as the x-api-language header,
 * and impacts, countries and categories are sent as their values, along with the date range and
 * paging.
 */
package calendar

import app.calendar2.EconomicCalendarEventMapper
import app.core.SessionStore
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarParams
import com.lanrevex.network.api.EconomicCalendarApi
import economiccalendar.EconomicCalendarRepository as EconomicCalendarDataSource

class EconomicCalendarRepository(
    private val economicCalendarApi: EconomicCalendarApi,
    private val preferences: SessionStore,
    private val economicCalendarEventResponseMapper: EconomicCalendarEventMapper
) : EconomicCalendarDataSource {

    override fun getEvents(economicCalendarParams: EconomicCalendarParams): List<EconomicCalendarEvent> {
        val headers = hashMapOf("x-api-language" to preferences.locale)

        // A filter with no category, country or impact selected matches nothing, so it returns an
        // empty list without calling the API.
        if (economicCalendarParams.categories.isEmpty() || economicCalendarParams.countries.isEmpty() || economicCalendarParams.impacts.isEmpty())
            return emptyList()

        return economicCalendarApi.getEvents(
            headers,
            economicCalendarParams.impacts.map { it.value },
            economicCalendarParams.countries.map { it.value },
            economicCalendarParams.categories.map { it.value },
            economicCalendarParams.dateFrom,
            economicCalendarParams.dateTo,
            economicCalendarParams.offset,
            economicCalendarParams.limit
        ).map { economicCalendarEventResponseMapper.map(it) }
    }

}
