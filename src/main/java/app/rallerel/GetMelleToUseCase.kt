package app.rallerel

import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelListRequest
import dorrotia.RalleRelApi2

class GetMelleToUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the list request to the repository; any exception reaches the caller unchanged.
     */
    suspend fun getMelleTo(request: BaseRalleRelListRequest): List<TradingIdea> {
        return ralleRelRepository.getMelleTo(request)

    }
}
