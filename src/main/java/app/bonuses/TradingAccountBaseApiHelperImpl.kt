/*
 * Turns each trading-account operation into one BaseApi call with an x-api-token header and a
 * small body map keyed by field name. Every method except createAccount goes through call, which
 * returns the answer as Result.success and any Exception as Result.failure while rethrowing
 * cancellation. createAccount instead returns a cold Flow that creates the account, reloads the
 * user profile, then emits the created account.
 */
package app.bonuses

import app.core.SessionStore
import auth2.UserProfileRepository
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.TradingAccountBaseApiHelper
import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.model.AccountOnServerCreatedAnswer
import com.lanrevex.model.CreateAccount
import com.lanrevex.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_account.response.AddToCampaignContestResponse
import com.lanrevex.network.api.models.trading_account.response.RestorePasswordResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import java.util.concurrent.CancellationException

/**
 * Trading-account calls of the API, signed with the session's token. Server errors become
 * Result.failure; cancellation is rethrown. A new account reloads the profile, which lists it.
 */
class TradingAccountBaseApiHelperImpl(
    private val apiHelpers: BaseApi,
    private val preferences: SessionStore,
    private val userProfileRepository: UserProfileRepository
) : TradingAccountBaseApiHelper {

    /**
     * Built fresh for every request from SessionStore.name, so a change in the store shows up on
     * the next call.
     */
    private fun token() = hashMapOf("x-api-token" to preferences.name)

    /**
     * Only Exception subclasses become failures; an Error thrown by block still escapes to the
     * caller.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            // Kotlin's coroutine CancellationException is this same class, so a cancelled
            // coroutine stays cancelled instead of turning into a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Nothing runs until the flow is collected, and each collection repeats the request. Failures
     * are not wrapped in Result here and reach the collector as exceptions.
     */
    override suspend fun createAccount(user: CreateAccount): Flow<CreateAccount> = flow {
        val created = apiHelpers.createAccount(token(), user)
        // The reload comes before emit, so the collector gets the account only after update
        // returns; if update throws, nothing is emitted even though the account was created.
        userProfileRepository.update()
        emit(created)
    }

    override suspend fun createAccountOnServer(accountNumber: Long): Result<AccountOnServerCreatedAnswer> =
        call { apiHelpers.createAccountOnServer(token(), hashMapOf("accountNumber" to accountNumber)) }

    override suspend fun accountDetails(accountNumber: Long): Result<AccountDetailsAnswer> =
        call { apiHelpers.accountDetails(token(), hashMapOf("accountNumber" to accountNumber)) }

    override suspend fun demoBalance(tradingAccountNumber: Long, amount: Int): Result<ResponseBody> =
        call { apiHelpers.demoBalance(token(), hashMapOf("tradingAccountNumber" to tradingAccountNumber, "amount" to amount)) }

    override suspend fun rechargeContest(tradingAccountNumber: Long): Result<ResponseBody> =
        call { apiHelpers.rechargeContest(token(), hashMapOf("tradingAccountNumber" to tradingAccountNumber)) }

    override suspend fun rechargeCampaignContestAccount(tradingAccountNumber: Long, contestCode: String): Result<ResponseBody> =
        call {
            apiHelpers.rechargeCampaignContestAccount(
                token(), hashMapOf("tradingAccountNumber" to tradingAccountNumber, "contestCode" to contestCode)
            )
        }

    override suspend fun addToCampaignContest(accountNumber: Long, contestCode: String): Result<AddToCampaignContestResponse> =
        call { apiHelpers.addToCampaignContest(token(), hashMapOf("accountNumber" to accountNumber, "contestCode" to contestCode)) }

    override suspend fun tradingAccountInfo(): Result<TradingAccountInfo> =
        call { apiHelpers.tradingAccountInfo(token()) }

    override suspend fun restorePasswordAccount(tradingAccountNumber: Long): Result<RestorePasswordResponse> =
        call { apiHelpers.restorePasswordAccount(token(), hashMapOf("tradingAccountNumber" to tradingAccountNumber)) }

    override suspend fun changeLeverage(tradingAccountNumber: Long, leverage: Int): Result<ResponseBody> =
        call { apiHelpers.changeLeverage(token(), hashMapOf("tradingAccountNumber" to tradingAccountNumber, "leverage" to leverage)) }

    /** The path says what to do: "enable" the fixed rate or "disable" it. */
    override suspend fun changeFixedRate(tradingAccountNumber: Long, isFixedRate: Boolean): Result<ResponseBody> =
        call {
            // The mode string is the first argument, ahead of the header map; for example,
            // isFixedRate = false sends disable.
            apiHelpers.changeFixedRate(
                if (isFixedRate) "enable" else "disable", token(), hashMapOf("tradingAccountNumber" to tradingAccountNumber)
            )
        }

    /**
     * Here the flag travels as a boolean in the body, not as a path segment as in changeFixedRate.
     */
    override suspend fun changeSwapFree(tradingAccountNumber: Long, isSwapFree: Boolean): Result<ResponseBody> =
        call { apiHelpers.changeSwapFree(token(), hashMapOf("tradingAccountNumber" to tradingAccountNumber, "isSwapFree" to isSwapFree)) }

    override suspend fun changePassword(
        tradingAccountNumber: Long,
        currentPassword: String,
        newPassword: String,
    ): Result<ResponseBody> =
        call {
            apiHelpers.changePassword(
                token(),
                hashMapOf(
                    "tradingAccountNumber" to tradingAccountNumber,
                    "currentPassword" to currentPassword,
                    "newPassword" to newPassword
                )
            )
        }

    /**
     * The parameter is named accountNumber, but it goes in the body under tradingAccountNumber,
     * whereas addToCampaignContest sends accountNumber.
     */
    override suspend fun addToContest(accountNumber: Long): Result<ResponseBody> =
        call { apiHelpers.addToContest(token(), hashMapOf("tradingAccountNumber" to accountNumber)) }
}
