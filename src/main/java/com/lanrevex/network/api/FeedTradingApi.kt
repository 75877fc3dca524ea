/*
 * Declares one Retrofit GET, relative to the base URL, that fetches trading details for the symbol
 * placed in the path.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.feed_trading.SymbolInfoResponseDto

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface FeedTradingApi {
    @GET("mobile/trading/get-symbol-info/{symbol}")
    fun getSymbolInfo(
        @HeaderMap headers: HashMap<String, String>,
        @Path("symbol") symbol: String
    ): SymbolInfoResponseDto
}
