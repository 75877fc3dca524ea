/*
 * Row types for a list that mixes date headers with event rows whose description can expand.
 */
package calendar

import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent

sealed class EconomicCalendarItem {
    class DateHeader(
        val date: Long
    ) : EconomicCalendarItem()

    class EventItem(
        val event: EconomicCalendarEvent,
        var isDescriptionExpanded: Boolean = false
    ) : EconomicCalendarItem()

}
