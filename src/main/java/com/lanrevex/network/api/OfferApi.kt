/*
 * Declares the Retrofit endpoints of the loss-compensation offer, one to read it and one to join
 * it. Both take a read-only header Map and use paths relative to the base URL.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.offer.OfferResponse

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface OfferApi {
    @GET("mobile/loss-compensation-offer/get-offer")
    fun getOffer(
        @HeaderMap headers: Map<String, String>
    ): OfferResponse

    /**
     * This POST has no body, and the reply comes back raw.
     */
    @POST("mobile/loss-compensation-offer/participate")
    fun participateOffer(
        @HeaderMap headers: Map<String, String>
    ): ResponseBody
}
