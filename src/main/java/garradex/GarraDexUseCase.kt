package garradex

import com.lanrevex.domain.garradex.model.GarraDexEvent
import com.lanrevex.domain.garradex.model.GarraDexParams

/**
 * Passes requests straight to the repository without filtering or caching the result.
 */
class GarraDexUseCase(private val repository: GarraDexRepository) {
    fun getEvents(garraDexParams: GarraDexParams): List<GarraDexEvent> {
        return repository.getEvents(garraDexParams)
    }

}
