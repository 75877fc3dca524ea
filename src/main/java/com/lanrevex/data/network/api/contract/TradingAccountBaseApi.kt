/*
 * Declares the trading-account endpoints: leverage, password, fixed-rate and swap-free changes,
 * demo top-up, account creation, details and info, contest enrolment and recharge, and password
 * restore. Every call sends the caller's header map. The change, top-up, supercharged-contest and
 * recharge calls return a raw ResponseBody, while creation, details, info, restore and campaign
 * enrolment decode typed answers. Paths mix the trading-accounts and trading-account prefixes, and
 * each must match the server exactly.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.AccountDetailsAnswer
import com.lanrevex.model.AccountOnServerCreatedAnswer
import com.lanrevex.model.CreateAccount
import com.lanrevex.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_account.response.AddToCampaignContestResponse
import com.lanrevex.network.api.models.trading_account.response.RestorePasswordResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface TradingAccountBaseApi {

    @POST("mobile/trading-accounts/change-leverage")
    suspend fun changeLeverage(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    @POST("mobile/trading-accounts/change-password")
    suspend fun changePassword(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    /**
     * Retrofit fills {action} from the action argument and URL-encodes it, so the value selects
     * the segment before the trailing slash. The body is a mixed-value map.
     */
    @POST("mobile/trading-accounts/do-change-fixed-rate/{action}/")
    suspend fun changeFixedRate(
        @Path("action") action: String,
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    @POST("mobile/trading-accounts/contest-recharge")
    suspend fun rechargeContest(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, Long>
    ): ResponseBody

    @POST("mobile/trading-accounts/change-swap-free")
    suspend fun changeSwapFree(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    @POST("mobile/trading-accounts/top-up")
    suspend fun demoBalance(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    /**
     * The same CreateAccount type is serialized as the request body and decoded from the reply.
     */
    @POST("mobile/trading-account/create")
    suspend fun createAccount(
        @HeaderMap token: Map<String, String>,
        @Body user: CreateAccount
    ): CreateAccount

    @POST("mobile/trading-accounts/add-to-supercharged-contest")
    suspend fun addToContest(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, Long>
    ): ResponseBody

    /**
     * The map's key and Long value pick the account. The parameter name is only a label and plays
     * no part in the request.
     */
    @POST("mobile/trading-accounts/get-trading-account")
    suspend fun accountDetails(
        @HeaderMap token: Map<String, String>,
        @Body accountNumber: Map<String, @JvmSuppressWildcards Long>
    ): AccountDetailsAnswer

    /**
     * Posts under trading-account, singular, unlike the details endpoint above. Long needs no
     * wildcard suppression.
     */
    @POST("mobile/trading-account/create-on-server")
    suspend fun createAccountOnServer(
        @HeaderMap token: Map<String, String>,
        @Body accountNumber: Map<String, Long>
    ): AccountOnServerCreatedAnswer

    @GET("mobile/trading-account/info")
    suspend fun tradingAccountInfo(@HeaderMap token: Map<String, String>): TradingAccountInfo

    @POST("mobile/trading-accounts/restore-password")
    suspend fun restorePasswordAccount(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): RestorePasswordResponse

    /**
     * Campaign enrolment takes a mixed map and returns a typed response. The supercharged variant
     * takes a Long map and returns a raw body.
     */
    @POST("mobile/trading-accounts/add-to-campaign-contest")
    suspend fun addToCampaignContest(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): AddToCampaignContestResponse

    @POST("mobile/trading-accounts/campaign-contest-recharge")
    suspend fun rechargeCampaignContestAccount(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody
}
