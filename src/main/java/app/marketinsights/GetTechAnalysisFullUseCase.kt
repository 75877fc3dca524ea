/*
 * Fetches a TechAnalysisFull for a single-item request by handing the request to the
 * market-insights repository. The response is returned untouched, and repository exceptions
 * propagate to the caller.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import app.marketinsights.data.MarketInsightsRepository

class GetTechAnalysisFullUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getTechAnalysisFull(techAnalysisFullRequest: BaseMarketInsightsItemRequest): TechAnalysisFull {
        return marketInsightsRepository.getTechAnalysisFull(techAnalysisFullRequest)
    }
}
