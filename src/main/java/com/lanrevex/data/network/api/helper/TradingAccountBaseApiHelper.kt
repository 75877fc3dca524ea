/*
 * Declares the suspend calls for trading accounts, from creating an account and its server-side
 * counterpart to reading details, topping up demo and contest balances, and changing leverage,
 * rate, swap and password settings. Every call except createAccount wraps its answer in a Kotlin
 * Result, so a failure comes back as a value the caller must check rather than as a thrown
 * exception. Calls with no parsed payload return the raw OkHttp ResponseBody, whose one-shot
 * stream the caller should close after reading.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.model.AccountOnServerCreatedAnswer
import com.lanrevex.model.CreateAccount
import com.lanrevex.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_account.response.AddToCampaignContestResponse
import com.lanrevex.network.api.models.trading_account.response.RestorePasswordResponse
import okhttp3.ResponseBody
import kotlinx.coroutines.flow.Flow

interface TradingAccountBaseApiHelper {

    /**
     * This is both suspend and Flow-returning, so the caller first suspends to obtain the Flow and
     * then gets values only by collecting it.
     */
    suspend fun createAccount(user: CreateAccount): Flow<CreateAccount>

    suspend fun createAccountOnServer(accountNumber: Long): Result<AccountOnServerCreatedAnswer>

    suspend fun accountDetails(accountNumber: Long): Result<AccountDetailsAnswer>

    suspend fun demoBalance(tradingAccountNumber: Long, amount: Int): Result<ResponseBody>

    suspend fun rechargeContest(tradingAccountNumber: Long): Result<ResponseBody>

    suspend fun rechargeCampaignContestAccount(tradingAccountNumber: Long, contestCode: String): Result<ResponseBody>

    suspend fun addToCampaignContest(
        accountNumber: Long,
        contestCode: String
    ): Result<AddToCampaignContestResponse>

    /**
     * This is the only call here that takes no account number.
     */
    suspend fun tradingAccountInfo(): Result<TradingAccountInfo>

    suspend fun restorePasswordAccount(tradingAccountNumber: Long): Result<RestorePasswordResponse>

    suspend fun changeLeverage(tradingAccountNumber: Long, leverage: Int): Result<ResponseBody>

    suspend fun changeFixedRate(tradingAccountNumber: Long, isFixedRate: Boolean): Result<ResponseBody>

    suspend fun changeSwapFree(tradingAccountNumber: Long, isSwapFree: Boolean): Result<ResponseBody>

    suspend fun changePassword(
        tradingAccountNumber: Long,
        currentPassword: String,
        newPassword: String,
    ): Result<ResponseBody>

    suspend fun addToContest(accountNumber: Long): Result<ResponseBody>
}
