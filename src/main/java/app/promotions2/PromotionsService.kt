/*
 * Forwards promotion and giveaway requests to PromotionsApi2 one to one. Each suspending method
 * passes its slug or request object straight to a single repository call and returns that call's
 * result unchanged. It adds no caching, mapping or error handling, so any exception thrown by the
 * repository reaches the caller as is.
 */
package app.promotions2

import app.promotions.PromotionsApi2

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

/**
 * Holds only the repository and keeps no mutable state, so the calls need no particular order.
 */
class PromotionsService(
    private val promotionsRepository: PromotionsApi2
) {

    /**
     * Delegates to getSingleCampaign. The slug is not checked here, so an empty or unknown slug
     * goes to the repository as given.
     */
    suspend fun getCampaign(slug: String): SingleCampaignResponse {
        return promotionsRepository.getSingleCampaign(slug)
    }

    suspend fun getCampaigns(body: GiveawayBodyRequest): CampaignsResponse {
        return promotionsRepository.getCampaigns(body)
    }

    suspend fun getProgress(slug: String): ProgressResponse {
        return promotionsRepository.getProgress(slug)
    }

    suspend fun getRegisteredUser(slug: String): RegisteredUserInCampaignResponse {
        return promotionsRepository.getRegisteredUserInCampaign(slug)
    }

    suspend fun getShippingInfo(slug: String): ShippingInfoResponse {
        return promotionsRepository.getShippingInfo(slug)
    }

    suspend fun getPrizes(slug: String): PrizesResponse {
        return promotionsRepository.getPrizes(slug)
    }

    /**
     * Pagination fields travel inside the request object untouched, and this layer does not loop
     * over pages.
     */
    suspend fun getCampaignTickets(request: GiveawayTicketsPaginationRequest): CampaignTicketsResponse {
        return promotionsRepository.getCampaignTickets(request)
    }

    suspend fun getWinners(request: WinnersRequest): WinnersResponse {
        return promotionsRepository.getWinners(request)
    }

    /**
     * Delegates to the repository's register call. Calling it twice sends two registration
     * requests, since nothing here remembers earlier calls.
     */
    suspend fun registerForCampaign(slug: String): RegisterResponse {
        return promotionsRepository.register(slug)
    }

    /**
     * The ResponseBody is whatever the repository's submitShippingInfo returns.
     */
    suspend fun submitShippingInfo(shippingInfo: ShippingInfoRequest): ResponseBody {
        return promotionsRepository.submitShippingInfo(shippingInfo)
    }
}
