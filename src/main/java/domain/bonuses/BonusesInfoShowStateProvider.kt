/*
 * Wraps the repository's bonuses show-state lookup as an Interactor.
 */
package domain.bonuses

import app.core.Interactor
import app.core.InstanceHolder
import bonuses.data.BonusesRepository
import com.lanrevex.network.api.models.bonuses.response.BonusesInfoShowStateResponse

class BonusesInfoShowStateProvider(
    private val bonusesRepository: BonusesRepository
) : Interactor<InstanceHolder, BonusesInfoShowStateResponse>() {

    /**
     * The InstanceHolder argument is ignored; each run asks the repository again.
     */
    override val block: (InstanceHolder) -> BonusesInfoShowStateResponse = {
        bonusesRepository.getShowState()
    }
}
