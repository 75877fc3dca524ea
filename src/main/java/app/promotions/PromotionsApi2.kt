/*
 * Declares suspend calls for giveaway campaigns, covering campaign lookup, user registration and
 * progress, prize, ticket and winner data, and shipping details. Six calls take a campaign slug
 * string and the other four take request models. Because they are suspend functions, they can only
 * be called from a coroutine or from another suspend function.
 */
package app.promotions

import com.lanrevex.network.api.models.promotions.request.GiveawayBodyRequest
import com.lanrevex.network.api.models.promotions.request.GiveawayTicketsPaginationRequest
import com.lanrevex.network.api.models.promotions.request.ShippingInfoRequest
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

interface PromotionsApi2 {

    /**
     * Reads shipping details for the campaign named by slug; the matching write,
     * submitShippingInfo, takes a request model instead of a slug.
     */
    suspend fun getShippingInfo(slug: String): ShippingInfoResponse

    suspend fun getRegisteredUserInCampaign(slug: String): RegisteredUserInCampaignResponse

    suspend fun getCampaigns(
        body: GiveawayBodyRequest
    ): CampaignsResponse

    /**
     * Returns the raw ResponseBody rather than a dedicated response model like the other calls.
     */
    suspend fun submitShippingInfo(
        shippingInfo: ShippingInfoRequest
    ): ResponseBody

    suspend fun getSingleCampaign(slug: String): SingleCampaignResponse

    suspend fun getPrizes(slug: String): PrizesResponse

    /**
     * Paging parameters are carried inside the request model rather than passed as separate
     * arguments.
     */
    suspend fun getCampaignTickets(
        request: GiveawayTicketsPaginationRequest
    ): CampaignTicketsResponse

    suspend fun register(slug: String): RegisterResponse

    suspend fun getProgress(
        slug: String
    ): ProgressResponse

    suspend fun getWinners(
        winnersRequest: WinnersRequest
    ): WinnersResponse
}
