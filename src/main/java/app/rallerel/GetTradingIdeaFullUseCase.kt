package app.rallerel

import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelItemRequest
import dorrotia.RalleRelApi2

class GetTradingIdeaFullUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the item request straight to the repository; any exception reaches the caller
     * unchanged.
     */
    suspend fun getTradingIdeaFull(tradingIdeaFullRequest: BaseRalleRelItemRequest): TradingIdeaFull {
        return ralleRelRepository.getTradingIdeaFull(tradingIdeaFullRequest)
    }
}
