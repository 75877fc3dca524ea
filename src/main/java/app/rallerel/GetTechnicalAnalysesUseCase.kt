package app.rallerel

import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelListRequest
import dorrotia.RalleRelApi2

class GetTechnicalAnalysesUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the list request straight to the repository; any exception reaches the caller
     * unchanged.
     */
    suspend fun getTechnicalAnalyses(request: BaseRalleRelListRequest): List<TechnicalAnalysis> {
        return ralleRelRepository.getTechnicalAnalyses(request)
    }
}
