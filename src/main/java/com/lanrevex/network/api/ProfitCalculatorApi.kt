/*
 * Declares a form-encoded profit calculation and a trading-conditions lookup. The first path is
 * relative to the base URL, while the second starts at the host root.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.profit_calculator.CalcResult
import com.lanrevex.network.api.models.profit_calculator.TradingConditions

import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface ProfitCalculatorApi {
    /**
     * Each map entry becomes one form field with its value written as text, so a Double of 1.5 is
     * sent as 1.5.
     */
    @POST("profit/calculate/")
    @FormUrlEncoded
    fun calculate(
        @FieldMap map: HashMap<String, Any>,
    ): CalcResult

    /**
     * A null country leaves the country parameter out of the URL.
     */
    @GET("/api/mobile/trading-conditions/")
    fun getTradingConditions(
        @Query("country") country: String?,
        @HeaderMap headers: HashMap<String, String>,
    ): TradingConditions
}
