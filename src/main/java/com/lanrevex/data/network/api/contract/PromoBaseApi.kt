/*
 * Declares the promo endpoints, mostly GETs that carry only the caller's header map and decode
 * into typed answers. Saving a promocode is the one POST. It sends a string map and returns the
 * same PromocodeAnswer type as the info call.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.OffersCountResponse
import com.lanrevex.model.promocode.PromocodeAnswer
import com.lanrevex.model.promocode.PromocodeAvailableAnswer
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface PromoBaseApi {

    @GET("mobile/promoactions/getcurrent")
    suspend fun getCurrentPromoPopUp(@HeaderMap token: Map<String, String>): CurrentPromoAnswer

    @GET("mobile/promocode/info")
    suspend fun getPromocodeInfo(@HeaderMap token: Map<String, String>): PromocodeAnswer

    @POST("mobile/promocode/save")
    suspend fun savePromocode(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, String>
    ): PromocodeAnswer

    @GET("mobile/banner/promocode/available")
    suspend fun checkIsPromocodeAvailable(@HeaderMap token: Map<String, String>): PromocodeAvailableAnswer

    /**
     * Decodes only a count of offers, into OffersCountResponse, with no request body.
     */
    @GET("mobile/promo-offer/get-count-promo-offers")
    suspend fun getPromoOffersCount(@HeaderMap token: Map<String, String>): OffersCountResponse
}
