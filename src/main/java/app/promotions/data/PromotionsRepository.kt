/*
 * Implements PromotionsApi2 by forwarding each campaign, ticket, prize, progress, winner and
 * shipping call to PromotionsApi, along with a header map built fresh for each call. Methods that
 * take only a slug wrap it in a SlugRequest body. The others pass the caller's request object
 * through unchanged. No method catches errors, so network or parsing failures from the api reach
 * the caller of the suspend function.
 */
package app.promotions.data

import app.core.SessionStore
import app.promotions.PromotionsApi2
import com.lanrevex.network.api.PromotionsApi
import com.lanrevex.network.api.models.promotions.request.GiveawayBodyRequest
import com.lanrevex.network.api.models.promotions.request.GiveawayTicketsPaginationRequest
import com.lanrevex.network.api.models.promotions.request.ShippingInfoRequest
import com.lanrevex.network.api.models.promotions.request.SlugRequest
import com.lanrevex.network.api.models.promotions.request.WinnersRequest
import com.lanrevex.network.api.models.promotions.response.CampaignTicketsResponse
import com.lanrevex.network.api.models.promotions.response.CampaignsResponse
import com.lanrevex.network.api.models.promotions.response.PrizesResponse
import com.lanrevex.network.api.models.promotions.response.ProgressResponse
import com.lanrevex.network.api.models.promotions.response.RegisterResponse
import com.lanrevex.network.api.models.promotions.response.RegisteredUserInCampaignResponse
import com.lanrevex.network.api.models.promotions.response.ShippingInfoResponse
import com.lanrevex.network.api.models.promotions.response.SingleCampaignResponse
import com.lanrevex.network.api.models.promotions.response.WinnersResponse
import okhttp3.ResponseBody

class PromotionsRepository(
    private val api: PromotionsApi,
    private val preferences: SessionStore,
) : PromotionsApi2 {
    override suspend fun getCampaigns(body: GiveawayBodyRequest): CampaignsResponse {
        return api.getCampaignsForUser(buildHeaders(), body)
    }

    override suspend fun getShippingInfo(slug: String): ShippingInfoResponse {
        val body = SlugRequest(slug = slug)
        return api.getShippingInfo(buildHeaders(), body)
    }

    /**
     * Returns the raw ResponseBody and leaves any parsing to the caller.
     */
    override suspend fun submitShippingInfo(shippingInfo: ShippingInfoRequest): ResponseBody {
        return api.saveShippingInfo(buildHeaders(), shippingInfo)
    }

    override suspend fun getRegisteredUserInCampaign(slug: String): RegisteredUserInCampaignResponse {
        val body = SlugRequest(slug = slug)
        return api.getRegisteredUserInCampaign(buildHeaders(), body)
    }

    override suspend fun getSingleCampaign(slug: String): SingleCampaignResponse {
        return api.getCampaignBySlug(buildHeaders(), SlugRequest(slug))
    }

    /**
     * Paging parameters travel inside requestBody and are passed through untouched.
     */
    override suspend fun getCampaignTickets(
        requestBody: GiveawayTicketsPaginationRequest,
    ): CampaignTicketsResponse {
        return api.getUserTickets(buildHeaders(), requestBody)
    }

    override suspend fun getPrizes(slug: String): PrizesResponse {
        return api.getUserPrizes(buildHeaders(), SlugRequest(slug))
    }

    override suspend fun register(slug: String): RegisterResponse {
        return api.registerUserToCampaign(buildHeaders(), SlugRequest(slug))
    }

    override suspend fun getProgress(slug: String): ProgressResponse {
        return api.getUserProgress(buildHeaders(), SlugRequest(slug))
    }

    override suspend fun getWinners(winnersRequest: WinnersRequest): WinnersResponse {
        return api.getWinners(buildHeaders(), winnersRequest)
    }

    /**
     * The name and locale are read from SessionStore on every request, so new values stored there
     * apply to the next call without rebuilding the repository. Each call also gets its own map,
     * so no request shares or mutates another's headers.
     */
    private fun buildHeaders(): HashMap<String, String> = hashMapOf(
        "x-api-token" to preferences.name,
        "x-api-language" to preferences.locale,
        "Content-Type" to "application/json",
    )
}
