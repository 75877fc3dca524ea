package rallerel

import app.core.SessionStore
import app.prefs.UserPreferences
import com.lanrevex.network.api.RalleRelApi
import com.lanrevex.network.api.models.market_insights.FundAnalysisFull
import com.lanrevex.network.api.models.market_insights.TechAnalysisFull
import com.lanrevex.network.api.models.market_insights.TradingIdeaFull
import com.lanrevex.network.api.models.market_insights.TradingStrategyFull
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelItemRequest
import com.lanrevex.network.api.models.market_insights.request.BaseRalleRelListRequest
import dorrotia.RalleRelApi2

/**
 * Every call sends the session locale as the x-api-language header. The header map is rebuilt on
 * each call, so a locale change applies to the next request.
 */
class RalleRelRepositoryImpl(
    private val api: RalleRelApi,
    private val preferences: SessionStore
) : RalleRelApi2 {
    /**
     * Offset and limit pass straight through; paging is left to the API.
     */
    override suspend fun getTradingStrategies(request: BaseRalleRelListRequest) = api.getTradingStrategies(
        hashMapOf("x-api-language" to preferences.locale),
        request.offset,
        request.limit
    )

    /**
     * Single items are looked up by slug; the list calls use offset and limit instead.
     */
    override suspend fun getTradingStrategyFull(request: BaseRalleRelItemRequest): TradingStrategyFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getTradingStrategyFull(
            map,
            request.slug,
        )
    }

    override suspend fun getMelleTo(melleToRequest: BaseRalleRelListRequest) =
        api.getMelleTo(
            hashMapOf("x-api-language" to preferences.locale),
            melleToRequest.offset,
            melleToRequest.limit
        )

    override suspend fun getTradingIdeaFull(request: BaseRalleRelItemRequest): TradingIdeaFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getTradingIdeaFull(
            map,
            request.slug,
        )
    }

    /**
     * With no stored profile, x-user-id becomes "0", so the header is always sent.
     */
    override suspend fun getInsightsAnswer() = api.getRalleRel(
        hashMapOf(
            "x-api-language" to preferences.locale,
            "x-user-id" to "${preferences.profile?.id ?: 0L}"
        ),
        UserPreferences.ralleRelFilterSettings
    )

    override suspend fun getFundamentalAnalyses(request: BaseRalleRelListRequest) = api.getFundamentalAnalyses(
        hashMapOf("x-api-language" to preferences.locale),
        request.offset,
        request.limit
    )

    override suspend fun getFundAnalysisFull(request: BaseRalleRelItemRequest): FundAnalysisFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getFundAnalysisFull(
            map,
            request.slug,
        )
    }

    override suspend fun getFilterSymbols() = api.getFilterSymbols(
        hashMapOf("x-api-language" to preferences.locale)
    )

    override suspend fun getTechnicalAnalyses(technicalAnalysesRequest: BaseRalleRelListRequest) =
        api.getTechnicalAnalyses(
            hashMapOf("x-api-language" to preferences.locale),
            technicalAnalysesRequest.offset,
            technicalAnalysesRequest.limit
        )

    override suspend fun getTechAnalysisFull(request: BaseRalleRelItemRequest): TechAnalysisFull {
        val map = hashMapOf("x-api-language" to preferences.locale)
        return api.getTechAnalysisFull(
            map,
            request.slug,
        )
    }
}
