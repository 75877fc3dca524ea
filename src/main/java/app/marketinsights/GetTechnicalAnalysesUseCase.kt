/*
 * Fetches the technical-analysis list for a list request through one call to the market-insights
 * repository. It returns that list unchanged and does not catch repository exceptions.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import app.marketinsights.data.MarketInsightsRepository

class GetTechnicalAnalysesUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getTechnicalAnalyses(request: BaseMarketInsightsListRequest): List<TechnicalAnalysis> {
        return marketInsightsRepository.getTechnicalAnalyses(request)
    }
}
