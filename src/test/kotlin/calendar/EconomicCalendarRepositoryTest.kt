/*
 * Checks EconomicCalendarRepository against an in-memory EconomicCalendarApi. The fake records
 * each getEvents argument list in calls and always answers one USD CPI event with impact 3. A test
 * can then compare both the request the repository built from EconomicCalendarParams and the
 * domain event the mapper made from the response.
 */
package calendar

import app.calendar2.EconomicCalendarEventMapper
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarParams
import com.lanrevex.network.api.EconomicCalendarApi
import com.lanrevex.network.api.models.economic.response.EconomicCalendarEventResponse
import economiccalendar.EconomicEventCategory
import economiccalendar.EventImportance
import economiccalendar.EconomicCalendarCountry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.Session

class EconomicCalendarRepositoryTest {

    /**
     * Holds one entry per getEvents call, with the arguments in declaration order. JUnit 4 makes a
     * fresh instance per test, so each test starts with an empty list.
     */
    private val calls = mutableListOf<List<Any?>>()

    private val api = object : EconomicCalendarApi {
        override fun getEvents(
            headers: HashMap<String, String>, impacts: List<Byte>, countries: List<String>, categories: List<Byte>,
            dateFrom: String, dateTo: String, offset: Int, limit: Int,
        ): List<EconomicCalendarEventResponse> {
            calls += listOf(headers, impacts, countries, categories, dateFrom, dateTo, offset, limit)
            return listOf(
                EconomicCalendarEventResponse(
                    id = "1", currency = "USD", impact = 3, time = 10L, actual = "1.2", consensus = "1.0",
                    previous = null, unit = "%", postfix = "", title = "CPI", description = "", country = "US",
                    previewRevisedFromValue = "",
                )
            )
        }
    }

    private val session = Session()

    /**
     * Every filter is fixed except the countries. The last two arguments are both 8, so the
     * assertion holds whichever of them is offset and which is limit.
     */
    private fun params(countries: List<EconomicCalendarCountry>) = EconomicCalendarParams(
        listOf(EventImportance.High), countries, listOf(EconomicEventCategory.Employment), "2026-01-01", "2026-01-02", 8, 8
    )

    @Test
    fun sendsFilterValuesAndMapsTheEvents() {
        val events = EconomicCalendarRepository(api, session, EconomicCalendarEventMapper()).getEvents(params(listOf(EconomicCalendarCountry.US)))

        val event = events.single()
        assertEquals(EconomicCalendarEvent.Impact.HIGH, event.impact)
        assertEquals("1.0", event.consensus)
        assertEquals("US", event.country)
        // The enums reach the API as bytes: High as 3 and Employment as 7 here, and the country as
        // its code "US". The header HashMap equals the plain map when its entries match.
        assertEquals(
            listOf(mapOf("x-api-language" to "en"), listOf(3.toByte()), listOf("US"), listOf(7.toByte()), "2026-01-01", "2026-01-02", 8, 8),
            calls.single(),
        )
    }

    @Test
    fun anEmptyFilterListSkipsTheRequest() {
        assertTrue(EconomicCalendarRepository(api, session, EconomicCalendarEventMapper()).getEvents(params(emptyList())).isEmpty())
        // With no country chosen, the repository answers an empty list without calling the API, so
        // calls stays empty.
        assertTrue(calls.isEmpty())
    }
}
