/*
 * Fetches a TradingStrategyFull for a single-item request by forwarding the request to the
 * market-insights repository. It returns the result unchanged and lets repository exceptions
 * propagate.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import app.marketinsights.data.MarketInsightsRepository

class GetTradingStrategyFullUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getTradingStrategyFull(request: BaseMarketInsightsItemRequest): TradingStrategyFull {
        return marketInsightsRepository.getTradingStrategyFull(request)
    }
}
