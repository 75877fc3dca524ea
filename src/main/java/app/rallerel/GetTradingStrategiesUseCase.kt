package app.rallerel

import com.lanrevex.network.api.models.market_insights.TradingStrategy
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelListRequest
import dorrotia.RalleRelApi2

class GetTradingStrategiesUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the list request straight to the repository; any exception reaches the caller
     * unchanged.
     */
    suspend fun getTradingStrategies(request: BaseRalleRelListRequest): List<TradingStrategy> {
        return ralleRelRepository.getTradingStrategies(request)
    }
}
