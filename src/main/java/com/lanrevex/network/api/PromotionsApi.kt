/*
 * Declares the Retrofit endpoints of campaign activity. They list a user's campaigns, read one
 * campaign with the user's registration, trade progress, tickets, prizes and winners, register the
 * user, and save and read shipping info. Every call is a POST with caller headers and a request
 * body, even the reads, so their inputs travel in the body rather than the URL. Most calls name
 * the campaign with a SlugRequest, while the campaign list, tickets and winners calls use their
 * own request types. All paths are relative to the base URL.
 */
package com.lanrevex.network.api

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

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface PromotionsApi {
    @POST("mobile/campaign-activity/get-campaigns-for-user")
    fun getCampaignsForUser(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: GiveawayBodyRequest
    ): CampaignsResponse

    @POST("mobile/campaign-activity/get-campaign")
    fun getCampaignBySlug(
        @HeaderMap headers: HashMap<String, String>,
        @Body slugRequest: SlugRequest
    ): SingleCampaignResponse

    @POST("mobile/campaign-activity/get-registered-user-in-campaign")
    fun getRegisteredUserInCampaign(
        @HeaderMap headers: HashMap<String, String>,
        @Body slugRequest: SlugRequest
    ): RegisteredUserInCampaignResponse

    @POST("mobile/campaign-activity/get-main-user-trade-progress")
    fun getUserProgress(
        @HeaderMap headers: HashMap<String, String>,
        @Body slugRequest: SlugRequest
    ): ProgressResponse

    /**
     * Tickets take a GiveawayTicketsPaginationRequest instead of a SlugRequest, so any paging
     * values go in the body.
     */
    @POST("mobile/campaign-activity/get-user-offer-tickets")
    fun getUserTickets(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: GiveawayTicketsPaginationRequest,
    ): CampaignTicketsResponse

    @POST("mobile/campaign-activity/get-user-prizes")
    fun getUserPrizes(
        @HeaderMap headers: HashMap<String, String>,
        @Body slugRequest: SlugRequest
    ): PrizesResponse

    @POST("mobile/campaign-activity/get-prize-winners")
    fun getWinners(
        @HeaderMap headers: HashMap<String, String>,
        @Body winnerRequest: WinnersRequest
    ): WinnersResponse

    @POST("mobile/campaign-activity/register-campaign-user")
    fun registerUserToCampaign(
        @HeaderMap headers: HashMap<String, String>,
        @Body slugRequest: SlugRequest
    ): RegisterResponse

    /**
     * Writes the shipping info and returns the reply raw, and getShippingInfo reads it back with
     * only a SlugRequest.
     */
    @POST("mobile/campaign-activity/save-shipping-info")
    fun saveShippingInfo(
        @HeaderMap headers: HashMap<String, String>,
        @Body shippingInfo: ShippingInfoRequest
    ): ResponseBody

    @POST("mobile/campaign-activity/get-shipping-info")
    fun getShippingInfo(
        @HeaderMap headers: HashMap<String, String>,
        @Body slugRequest: SlugRequest
    ): ShippingInfoResponse
}
