/*
 * Gets the market insights answer straight from the repository's getInsightsAnswer, adding no
 * mapping, caching or error handling of its own.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.response.MarketInsightsAnswer
import app.marketinsights.data.MarketInsightsRepository

class GetMarketInsightsAnswerUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getMarketInsightsAnswer(): MarketInsightsAnswer {
        return marketInsightsRepository.getInsightsAnswer()
    }
}
