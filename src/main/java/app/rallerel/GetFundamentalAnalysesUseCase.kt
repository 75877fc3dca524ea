package app.rallerel

import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelListRequest
import dorrotia.RalleRelApi2

class GetFundamentalAnalysesUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Passes the list request straight to the repository; any exception reaches the caller
     * unchanged.
     */
    suspend fun getFundamentalAnalyses(request: BaseRalleRelListRequest): List<FundamentalAnalysis> {
        return ralleRelRepository.getFundamentalAnalyses(request)
    }
}
