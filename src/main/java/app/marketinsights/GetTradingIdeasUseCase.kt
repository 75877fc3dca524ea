/*
 * Fetches the trading-idea list for a list request by delegating to the market-insights
 * repository. It returns the repository's list as is, and exceptions propagate.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import app.marketinsights.data.MarketInsightsRepository

class GetTradingIdeasUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getTradingIdeas(request: BaseMarketInsightsListRequest): List<TradingIdea> {
        return marketInsightsRepository.getTradingIdeas(request)

    }
}
