/*
 * Fetches market-insight lists, single items, filter symbols and a filtered answer by passing each
 * call straight to MarketInsightsApi along with a header map built from the session store. Every
 * call sends an "x-api-language" header read from preferences.locale at call time, so a locale
 * change takes effect on the next call. List calls forward the request's offset and limit, and
 * item calls forward its slug. API results and exceptions pass through unchanged, since nothing
 * here catches or maps them.
 */
package app.marketinsights.data

import app.core.SessionStore
import app.prefs.UserPreferences
import com.lanrevex.network.api.MarketInsightsApi
import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest

class MarketInsightsRepositoryImpl(
    private val api: MarketInsightsApi,
    private val preferences: SessionStore
) : MarketInsightsRepository {
    /**
     * The returned page is whatever the API gives back, and offset and limit are not checked here.
     */
    override suspend fun getTradingStrategies(request: BaseMarketInsightsListRequest) = api.getTradingStrategies(
        hashMapOf("x-api-language" to preferences.locale),
        request.offset,
        request.limit
    )

    /**
     * Single-item lookups are keyed only by slug, with no paging values.
     */
    override suspend fun getTradingStrategyFull(request: BaseMarketInsightsItemRequest): TradingStrategyFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getTradingStrategyFull(
            map,
            request.slug,
        )
    }

    override suspend fun getTradingIdeas(tradingIdeasRequest: BaseMarketInsightsListRequest) =
        api.getTradingIdeas(
            hashMapOf("x-api-language" to preferences.locale),
            tradingIdeasRequest.offset,
            tradingIdeasRequest.limit
        )

    override suspend fun getTradingIdeaFull(request: BaseMarketInsightsItemRequest): TradingIdeaFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getTradingIdeaFull(
            map,
            request.slug,
        )
    }

    /**
     * Besides the language header, this sends x-user-id as the profile id in text form, so a null
     * profile sends "0". The filter comes from the global UserPreferences settings at call time,
     * not from an argument.
     */
    override suspend fun getInsightsAnswer() = api.getMarketInsights(
        hashMapOf(
            "x-api-language" to preferences.locale,
            "x-user-id" to "${preferences.profile?.id ?: 0L}"
        ),
        UserPreferences.marketInsightsFilterSettings
    )

    override suspend fun getFundamentalAnalyses(request: BaseMarketInsightsListRequest) = api.getFundamentalAnalyses(
        hashMapOf("x-api-language" to preferences.locale),
        request.offset,
        request.limit
    )

    override suspend fun getFundAnalysisFull(request: BaseMarketInsightsItemRequest): FundAnalysisFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getFundAnalysisFull(
            map,
            request.slug,
        )
    }

    /**
     * Sends only the language header, with no paging or slug.
     */
    override suspend fun getFilterSymbols() = api.getFilterSymbols(
        hashMapOf("x-api-language" to preferences.locale)
    )

    override suspend fun getTechnicalAnalyses(technicalAnalysesRequest: BaseMarketInsightsListRequest) =
        api.getTechnicalAnalyses(
            hashMapOf("x-api-language" to preferences.locale),
            technicalAnalysesRequest.offset,
            technicalAnalysesRequest.limit
        )

    override suspend fun getTechAnalysisFull(request: BaseMarketInsightsItemRequest): TechAnalysisFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getTechAnalysisFull(
            map,
            request.slug,
        )
    }
}
