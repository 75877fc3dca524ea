package ralrelor

import com.lanrevex.domain.garradex.model.GarraDexEvent

/**
 * Rows of the calendar list: a date header or an event.
 */
sealed class GarraDexItem {
    class DateHeader(
        val date: Long
    ) : GarraDexItem()

    class EventItem(
        val event: GarraDexEvent,
        var isDescriptionExpanded: Boolean = false
    ) : GarraDexItem()

}
