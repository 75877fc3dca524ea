/*
 * Wraps each bonus call on BaseApi in a Kotlin Result so callers get success or failure instead of
 * an exception. Every method builds a header map from SessionStore with preferences.name under
 * "x-api-token", passes it along with an optional body map, and wraps the returned answer in
 * Result.success. Any other exception becomes Result.failure, except CancellationException, which
 * is rethrown. The class holds no state of its own besides the two injected collaborators, so
 * calls can be made in any order.
 */
package app.bonuses

import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.BonusesBaseApiHelper
import com.lanrevex.model.ActiveBonusesAnswer
import com.lanrevex.model.AvailableBonusesAnswer
import com.lanrevex.model.GetAutoApplyBonusAnswer
import com.lanrevex.model.GetBonusAnswer
import app.core.SessionStore
import okhttp3.ResponseBody
import java.util.concurrent.CancellationException

class BonusesBaseApiHelperImpl(
    private val apiHelpers: BaseApi,
    private val preferences: SessionStore
) : BonusesBaseApiHelper {
    override suspend fun activeBonuses(): Result<ActiveBonusesAnswer> {

        return try {
            // The header map is built anew on every call, so the current preferences.name is read
            // each time rather than cached.
            val request =
                apiHelpers.activeBonuses(token = hashMapOf(Pair("x-api-token", preferences.name)))

            Result.success(request)
        } catch (e: CancellationException) {
            // Cancellation must be caught before the generic branch: CancellationException is an
            // Exception, so the next catch would otherwise turn a cancelled coroutine into a
            // failure Result and let the caller carry on.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun availableBonuses(): Result<AvailableBonusesAnswer> {
        return try {
            val request =
                apiHelpers.availableBonuses(token = hashMapOf(Pair("x-api-token", preferences.name)))

            Result.success(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun cancelBonus(bonusId: Long): Result<ResponseBody> {
        return try {
            // The body is a map with the single key "bonusId"; how it is encoded depends on how
            // BaseApi declares the parameter.
            val request =
                apiHelpers.cancelBonus(
                    token = hashMapOf(
                        Pair(
                            "x-api-token",
                            preferences.name
                        )
                    ), body = hashMapOf(Pair("bonusId", bonusId))
                )

            Result.success(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getAutoApplyBonus(): Result<GetAutoApplyBonusAnswer> {
        return try {
            val request =
                apiHelpers.getAutoApplyBonus(token = hashMapOf(Pair("x-api-token", preferences.name)))

            Result.success(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getBonus(depositId: Long, slug: String): Result<GetBonusAnswer> {
        return try {
            // This is the only call that sends a second header: "x-supported-features" carries
            // preferences.currency. The body pairs the Long depositId with the String slug in one
            // map.
            val request =
                apiHelpers.getBonus(
                    token = hashMapOf(
                        Pair("x-api-token", preferences.name),
                        Pair("x-supported-features", preferences.currency)
                    ),
                    body = hashMapOf(
                        Pair("depositId", depositId),
                        Pair("slug", slug)
                    )
                )

            Result.success(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun setAutoApplyBonus(
        autoapplyEnabled: Boolean,
        autoapplyPercent: Int
    ): Result<ResponseBody> {
        return try {
            // Both settings are passed through exactly as given; nothing here checks the range of
            // autoapplyPercent, so any Int reaches the API.
            val request =
                apiHelpers.setAutoApplyBonus(
                    token = hashMapOf(Pair("x-api-token", preferences.name)),
                    body = hashMapOf(
                        Pair("autoapplyEnabled", autoapplyEnabled),
                        Pair("autoapplyPercent", autoapplyPercent)
                    )
                )

            Result.success(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
