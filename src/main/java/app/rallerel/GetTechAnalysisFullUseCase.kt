package app.rallerel

import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelItemRequest
import dorrotia.RalleRelApi2

class GetTechAnalysisFullUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the item request straight to the repository; any exception reaches the caller
     * unchanged.
     */
    suspend fun getTechAnalysisFull(techAnalysisFullRequest: BaseRalleRelItemRequest): TechAnalysisFull {
        return ralleRelRepository.getTechAnalysisFull(techAnalysisFullRequest)
    }
}
