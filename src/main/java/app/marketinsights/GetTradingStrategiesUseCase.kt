/*
 * Fetches the trading-strategy list for a list request with one suspending repository call. It
 * passes the request through and returns the list without catching exceptions.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.TradingStrategy
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import app.marketinsights.data.MarketInsightsRepository

class GetTradingStrategiesUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getTradingStrategies(request: BaseMarketInsightsListRequest): List<TradingStrategy> {
        return marketInsightsRepository.getTradingStrategies(request)
    }
}
