/*
 * Declares the Retrofit GETs for market insights: the symbol list for the filter, four kinds of
 * content, and a combined answer. The four kinds are fundamental analyses, technical analyses,
 * trading ideas and trading strategies, and each has a paged list and a full item looked up by
 * slug. Each list and detail pair differs only in its path and DTO, with plural paths for lists
 * and singular paths plus the slug for details. Every method takes headers from the caller, and
 * every path is relative to the base URL and ends in a slash. In the combined call, a symbol set
 * of {3, 7} is sent as symbols[]=3&symbols[]=7.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.market_insights.FilterSymbol
import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.response.MarketInsightsAnswer

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketInsightsApi {

    @GET("mobile/market-insights/symbols/")
    fun getFilterSymbols(
        @HeaderMap headers: HashMap<String, String>
    ): List<FilterSymbol>

    /**
     * By default this sends offset=0&limit=5, so the next page of five is offset=5&limit=5. The
     * other three list methods page the same way.
     */
    @GET("mobile/market-insights/fundamental-analyses/")
    fun getFundamentalAnalyses(
        @HeaderMap headers: HashMap<String, String>,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5
    ): List<FundamentalAnalysis>

    /**
     * Retrofit percent-encodes the slug into a single path segment, so a '/' or '?' inside it
     * cannot add segments or start a query.
     */
    @GET("mobile/market-insights/fundamental-analysis/{slug}/")
    fun getFundAnalysisFull(
        @HeaderMap headers: HashMap<String, String>,
        @Path("slug") slug: String
    ): FundAnalysisFull

    @GET("mobile/market-insights/technical-analyses/")
    fun getTechnicalAnalyses(
        @HeaderMap headers: HashMap<String, String>,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5
    ): List<TechnicalAnalysis>

    @GET("mobile/market-insights/technical-analysis/{slug}/")
    fun getTechAnalysisFull(
        @HeaderMap headers: HashMap<String, String>,
        @Path("slug") slug: String
    ): TechAnalysisFull

    @GET("mobile/market-insights/trading-ideas/")
    fun getTradingIdeas(
        @HeaderMap headers: HashMap<String, String>,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5
    ): List<TradingIdea>

    @GET("mobile/market-insights/trading-idea/{slug}/")
    fun getTradingIdeaFull(
        @HeaderMap headers: HashMap<String, String>,
        @Path("slug") slug: String
    ): TradingIdeaFull

    @GET("mobile/market-insights/trading-strategies/")
    fun getTradingStrategies(
        @HeaderMap headers: HashMap<String, String>,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5
    ): List<TradingStrategy>

    @GET("mobile/market-insights/trading-strategy/{slug}/")
    fun getTradingStrategyFull(
        @HeaderMap headers: HashMap<String, String>,
        @Path("slug") slug: String
    ): TradingStrategyFull

    /**
     * The combined answer takes the headers and the symbols that the filter keeps (none sent: all
     * symbols), with no paging or slug.
     */
    @GET("mobile/market-insights/")
    fun getMarketInsights(
        @HeaderMap headers: HashMap<String, String>,
        @Query("symbols[]") symbols: Set<Int>? = null,
    ): MarketInsightsAnswer
}
