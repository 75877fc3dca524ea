package app.rallerel

import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelItemRequest
import dorrotia.RalleRelApi2

class GetTradingStrategyFullUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the item request straight to the repository; any exception reaches the caller
     * unchanged.
     */
    suspend fun getTradingStrategyFull(request: BaseRalleRelItemRequest): TradingStrategyFull {
        return ralleRelRepository.getTradingStrategyFull(request)
    }
}
