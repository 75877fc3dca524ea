/*
 * Fetches the bonus-info display state and the bonus risks from BonusesApi, each request carrying
 * its own header map from buildHeaders.
 */
package app.bonuses

import app.core.SessionStore
import bonuses.data.BonusesRepository
import com.lanrevex.network.api.BonusesApi
import com.lanrevex.network.api.models.bonuses.response.BonusesInfoShowStateResponse
import com.lanrevex.network.api.models.bonuses.response.BonusesRisksResponse

/** Both calls send the session's API token; errors reach the caller. */
class BonusesRepositoryImpl(
    private val api: BonusesApi,
    private val preferences: SessionStore
) : BonusesRepository {

    /**
     * A new map is built for every request, so x-api-token holds whatever SessionStore.name
     * returns at call time.
     */
    private fun buildHeaders(): HashMap<String, String> = hashMapOf("x-api-token" to preferences.name)

    /**
     * This is not a suspend function, so the caller's thread waits for the API answer or
     * exception.
     */
    override fun getShowState(): BonusesInfoShowStateResponse = api.isNeedShowBonusInfo(buildHeaders())

    override suspend fun getRisks(): BonusesRisksResponse = api.getBonusesRisks(buildHeaders())
}
