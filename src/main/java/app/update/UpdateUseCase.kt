package app.update

import com.lanrevex.network.api.models.update.UpdateResponse

/**
 * Asks the repository whether a newer build is offered.
 */
class UpdateUseCase(
    private val updateRepository: UpdateRepository
) {
    operator fun invoke(): UpdateResponse = updateRepository.checkStatus()
}
