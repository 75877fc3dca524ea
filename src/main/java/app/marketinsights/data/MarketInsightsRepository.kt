/*
 * Declares the suspending reads of market insights content. Strategies, trading ideas, fundamental
 * analyses and technical analyses each come two ways: as a list fetched with a list request, and
 * as one full item fetched with an item request. The insights answer and the filter symbols are
 * read with no request at all.
 */
package app.marketinsights.data

import com.lanrevex.network.api.models.market_insights.FilterSymbol
import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import com.lanrevex.network.api.models.market_insights.response.MarketInsightsAnswer

interface MarketInsightsRepository {
    /**
     * List reads return summaries; the matching Full read, given an item request, returns one
     * entry in detail.
     */
    suspend fun getTradingStrategies(request: BaseMarketInsightsListRequest): List<TradingStrategy>

    suspend fun getTradingStrategyFull(request: BaseMarketInsightsItemRequest): TradingStrategyFull

    suspend fun getTradingIdeas(tradingIdeasRequest: BaseMarketInsightsListRequest): List<TradingIdea>

    suspend fun getTradingIdeaFull(request: BaseMarketInsightsItemRequest): TradingIdeaFull

    /**
     * Unlike the list and item reads, this takes no request, and GetMarketInsightsAnswerUseCase
     * calls it directly.
     */
    suspend fun getInsightsAnswer(): MarketInsightsAnswer

    suspend fun getFundamentalAnalyses(request: BaseMarketInsightsListRequest): List<FundamentalAnalysis>

    suspend fun getFundAnalysisFull(request: BaseMarketInsightsItemRequest): FundAnalysisFull

    /**
     * Takes no parameters, so the caller cannot narrow which symbols come back.
     */
    suspend fun getFilterSymbols(): List<FilterSymbol>

    suspend fun getTechnicalAnalyses(technicalAnalysesRequest: BaseMarketInsightsListRequest): List<TechnicalAnalysis>

    suspend fun getTechAnalysisFull(request: BaseMarketInsightsItemRequest): TechAnalysisFull

}
