package app.calendar2

import app.support.ResultWrapper
import com.lanrevex.domain.garradex.model.GarraDexEvent
import com.lanrevex.network.api.models.economic.response.GarraDexEventResponse

class GarraDexEventMapper : ResultWrapper<GarraDexEventResponse, GarraDexEvent>() {

    override fun map(response: GarraDexEventResponse): GarraDexEvent {
        // Field-for-field copy, except that the impact byte is converted through Impact.fromByte.
        return GarraDexEvent(
            id = response.id,
            currency = response.currency,
            impact = GarraDexEvent.Impact.fromByte(response.impact),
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
