package garradex

import com.lanrevex.domain.garradex.model.GarraDexEvent
import com.lanrevex.domain.garradex.model.GarraDexParams

/**
 * Source of calendar events matching the given parameters.
 */
interface GarraDexRepository {
     fun getEvents(garraDexParams: GarraDexParams): List<GarraDexEvent>
}
