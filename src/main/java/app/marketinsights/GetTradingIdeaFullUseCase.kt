/*
 * Fetches a TradingIdeaFull for a single-item request by delegating to the market-insights
 * repository. The result comes back unchanged, and any exception from the repository reaches the
 * caller directly.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import app.marketinsights.data.MarketInsightsRepository

class GetTradingIdeaFullUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getTradingIdeaFull(tradingIdeaFullRequest: BaseMarketInsightsItemRequest): TradingIdeaFull {
        return marketInsightsRepository.getTradingIdeaFull(tradingIdeaFullRequest)
    }
}
