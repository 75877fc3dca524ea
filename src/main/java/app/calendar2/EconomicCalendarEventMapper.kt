/*
 * Converts an economic-calendar event from the network response model into the domain event model
 * by subclassing ResultWrapper and overriding its map method.
 */
package app.calendar2

import app.support.ResultWrapper
import com.lanrevex.domain.economiccalendar.model.EconomicCalendarEvent
import com.lanrevex.network.api.models.economic.response.EconomicCalendarEventResponse

/**
 * The first type argument is the input that map receives and the second is the type it returns.
 */
class EconomicCalendarEventMapper : ResultWrapper<EconomicCalendarEventResponse, EconomicCalendarEvent>() {

    /**
     * Builds a new domain event on each call and does no validation or defaulting here, so each
     * field's nullability follows the two models' own declarations.
     */
    override fun map(response: EconomicCalendarEventResponse): EconomicCalendarEvent {
        // Field-for-field copy, except that the impact byte is converted through Impact.fromByte.
        return EconomicCalendarEvent(
            id = response.id,
            currency = response.currency,
            impact = EconomicCalendarEvent.Impact.fromByte(response.impact),
            time = response.time,
            actual = response.actual,
            consensus = response.consensus,
            previous = response.previous,
            unit = response.unit,
            postfix = response.postfix,
            title = response.title,
            description = response.description,
            country = response.country,
            previewRevisedFromValue = response.previewRevisedFromValue
        )
    }

}
