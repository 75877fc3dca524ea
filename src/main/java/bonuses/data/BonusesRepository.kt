/*
 * Declares bonus data access: show state is read synchronously, risks through a suspending call.
 */
package bonuses.data

import com.lanrevex.network.api.models.bonuses.response.BonusesInfoShowStateResponse
import com.lanrevex.network.api.models.bonuses.response.BonusesRisksResponse

interface BonusesRepository {
    fun getShowState(): BonusesInfoShowStateResponse

    suspend fun getRisks(): BonusesRisksResponse
}
