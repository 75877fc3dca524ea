/*
 * Fetches the fundamental-analysis list for a list request by forwarding it unchanged to the
 * market-insights repository. It adds no caching, filtering or error handling, so repository
 * exceptions propagate.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.request.BaseMarketInsightsListRequest
import app.marketinsights.data.MarketInsightsRepository

class GetFundamentalAnalysesUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getFundamentalAnalyses(request: BaseMarketInsightsListRequest): List<FundamentalAnalysis> {
        return marketInsightsRepository.getFundamentalAnalyses(request)
    }
}
