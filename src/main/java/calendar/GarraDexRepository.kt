package calendar

import app.calendar2.GarraDexEventMapper
import app.core.SessionStore
import com.lanrevex.domain.garradex.model.GarraDexEvent
import com.lanrevex.domain.garradex.model.GarraDexParams
import com.lanrevex.network.api.GarraDexApi
import garradex.GarraDexRepository as GarraDexDataSource

class GarraDexRepository(
    private val garraDexApi: GarraDexApi,
    private val preferences: SessionStore,
    private val garraDexEventResponseMapper: GarraDexEventMapper
) : GarraDexDataSource {

    override fun getEvents(garraDexParams: GarraDexParams): List<GarraDexEvent> {
        // Every request carries the session locale as a language header.
        val headers = hashMapOf("x-api-language" to preferences.locale)

        // If any filter list is empty, the API is never called and an empty list is returned.
        if (garraDexParams.categories.isEmpty() || garraDexParams.countries.isEmpty() || garraDexParams.impacts.isEmpty())
            return emptyList()

        // Each filter is sent as its list of values, with the date range and paging passed through
        // unchanged.
        return garraDexApi.getEvents(
            headers,
            garraDexParams.impacts.map { it.value },
            garraDexParams.countries.map { it.value },
            garraDexParams.categories.map { it.value },
            garraDexParams.dateFrom,
            garraDexParams.dateTo,
            garraDexParams.offset,
            garraDexParams.limit
        ).map { garraDexEventResponseMapper.map(it) }
    }

}
