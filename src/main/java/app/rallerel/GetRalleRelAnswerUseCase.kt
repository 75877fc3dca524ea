package app.rallerel

import com.lanrevex.network.api.models.market_insights.response.RalleRelAnswer
import dorrotia.RalleRelApi2

class GetRalleRelAnswerUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Returns the repository's insights answer unchanged; exceptions are not caught here.
     */
    suspend fun getRalleRelAnswer(): RalleRelAnswer {
        return ralleRelRepository.getInsightsAnswer()
    }
}
