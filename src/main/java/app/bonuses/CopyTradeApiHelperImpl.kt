/*
 * Wraps each copy-trade endpoint of the injected BaseApi in a suspend function that returns a
 * Result. Every call sends the session token from SessionStore in an "x-api-token" header map,
 * read at call time, so a token changed between calls is used by the next request. Failures become
 * Result.failure, except coroutine cancellation, which is rethrown. Adding a master also refreshes
 * the user profile.
 */
package app.bonuses

import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.CopyTradeBaseApiHelper
import com.lanrevex.model.CheckAddMasterAnswer
import com.lanrevex.model.CheckArchiveMasterAnswer
import com.lanrevex.model.CommissionPayoutsResponse
import app.core.SessionStore
import java.util.HashMap
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import auth2.UserProfileRepository
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport

class CopyTradeApiHelperImpl(
    private val apiHelpers: BaseApi,
    private val preferences: SessionStore,
    private val userProfileRepository: UserProfileRepository
) : CopyTradeBaseApiHelper, CoroutineLauncher by DefaultCoroutineSupport(){

    override suspend fun commissionStats(body: HashMap<String, Any>): Result<CommissionPayoutsResponse> {
        return try {
            Result.success(
                apiHelpers.commissionStats(
                    hashMapOf("x-api-token" to preferences.token),
                    body
                ))
        } catch (e: CancellationException) {
            // CancellationException is a subclass of Exception, so this catch has to come before
            // the general one. Rethrowing it lets the calling coroutine actually stop instead of
            // resuming with a failed Result.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a network or parsing error, is returned as a value, so
            // callers must inspect the Result rather than rely on try/catch.
            Result.failure(e)
        }
    }

    override suspend fun checkAddMaster(): Result<CheckAddMasterAnswer> {
        return try {
            Result.success(
                apiHelpers.checkAddMaster(hashMapOf("x-api-token" to preferences.token))
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun checkArchiveMaster(tradingAccountNumber: Long): Result<CheckArchiveMasterAnswer> {
        return try {
            // The account number travels in a body map under the key "masterAccountNumber".
            // archiveMaster and restoreMaster build the same shape.
            Result.success(
                apiHelpers.checkArchiveMaster(
                    hashMapOf("x-api-token" to preferences.token),
                    hashMapOf("masterAccountNumber" to tradingAccountNumber)
                ))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun changeSettingsMaster(body: HashMap<String, Any>): Result<ResponseBody> {
        return try {
            // The raw ResponseBody is returned unparsed, so the caller decides whether and how to
            // read it.
            Result.success(apiHelpers.changeSettingMaster(
                hashMapOf("x-api-token" to preferences.token),
                body
            ))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun addMaster(body: HashMap<String, Any>): Result<ResponseBody> {
        return try {
            Result.success(
                apiHelpers.addMaster(
                    hashMapOf("x-api-token" to preferences.token),
                    body
                ).also {
                    // Refresh the user profile once the master account has been added
                    userProfileRepository.cancel()
                    userProfileRepository.update()
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun archiveMaster(tradingAccountNumber: Long): Result<ResponseBody> {
        return try {
            // This uses the same headers and "masterAccountNumber" body as checkArchiveMaster,
            // which can be called first to query archive status.
            Result.success(apiHelpers.archiveMaster(
                hashMapOf("x-api-token" to preferences.token),
                hashMapOf("masterAccountNumber" to tradingAccountNumber)
            ))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun restoreMaster(tradingAccountNumber: Long): Result<ResponseBody> {
        return try {
            // restoreMaster mirrors archiveMaster and differs only in the endpoint it calls.
            Result.success(apiHelpers.restoreMaster(
                hashMapOf("x-api-token" to preferences.token),
                hashMapOf("masterAccountNumber" to tradingAccountNumber)
            ))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
