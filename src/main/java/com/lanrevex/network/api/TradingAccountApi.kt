/*
 * Declares Retrofit endpoints for trading accounts: reading account info, enabling an account and
 * fetching an account list. Each call takes a header map that Retrofit sends as request headers.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.trading_account.response.EnableTradingAccountResponse
import com.lanrevex.network.api.models.trading_account.response.TradingAccountInfoResponse
import com.lanrevex.network.api.models.trading_account.response.TradingAccountResponse

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface TradingAccountApi {

    @GET("mobile/trading-account/info-new-flow")
    fun info(
        @HeaderMap token: Map<String, String>
    ): TradingAccountInfoResponse

    /**
     * The body is a map of Long values that the configured converter serializes, with keys chosen
     * by the caller.
     */
    @POST("mobile/trading-account/enable")
    fun enableAccount(
        @HeaderMap token: Map<String, String>,
        @Body accountNumber: Map<String, Long>
    ): EnableTradingAccountResponse

    @POST("mobile/trading-accounts/accounts-list")
    fun getList(
        @HeaderMap token: Map<String, String>,
        @Body params: HashMap<String, Any>
    ): List<TradingAccountResponse>

}
