/*
 * Suspending use case that returns the bonuses risks from BonusesRepository on each invoke.
 */
package domain.bonuses

import com.lanrevex.network.api.models.bonuses.response.BonusesRisksResponse
import bonuses.data.BonusesRepository

class BonusesRisksUseCase(
    private val bonusesRepository: BonusesRepository
) {
    suspend operator fun invoke(): BonusesRisksResponse {
        return bonusesRepository.getRisks()
    }
}
