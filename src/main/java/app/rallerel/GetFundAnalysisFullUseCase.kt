package app.rallerel

import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelItemRequest
import dorrotia.RalleRelApi2

class GetFundAnalysisFullUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the item request straight to the repository; any exception reaches the caller
     * unchanged.
     */
    suspend fun getFundAnalysisFull(fundAnalysisFullRequest: BaseRalleRelItemRequest): FundAnalysisFull {
        return ralleRelRepository.getFundAnalysisFull(fundAnalysisFullRequest)
    }
}
