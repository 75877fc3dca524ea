/*
 * Fetches a FundAnalysisFull for a single-item request by passing the request straight to the
 * market-insights repository. The result is returned as is, and any exception the repository
 * throws reaches the caller.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsItemRequest
import app.marketinsights.data.MarketInsightsRepository

class GetFundAnalysisFullUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getFundAnalysisFull(fundAnalysisFullRequest: BaseMarketInsightsItemRequest): FundAnalysisFull {
        return marketInsightsRepository.getFundAnalysisFull(fundAnalysisFullRequest)
    }
}
