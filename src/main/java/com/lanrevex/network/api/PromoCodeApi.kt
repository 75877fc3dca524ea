/*
 * Declares the promo-code POSTs, both resolved from the host root. One lists offers from a request
 * body alone, and the other tries a code with caller headers as well.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.promo_code.request.GetPromoCodeOffersRequest
import com.lanrevex.network.api.models.promo_code.request.TryPromoCodeRequest
import com.lanrevex.network.api.models.promo_code.response.GetPromoCodeOffersResult
import com.lanrevex.network.api.models.promo_code.response.TryPromoCodeResult

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface PromoCodeApi {
    @POST("/api/mobile/promocode/get-offers")
    fun getPromoCodeOffers(
        @Body getPromoCodeOffersRequest: GetPromoCodeOffersRequest
    ): GetPromoCodeOffersResult

    /**
     * The headers here are a read-only Map rather than the HashMap most other interfaces take, so
     * any Map can be passed.
     */
    @POST("/api/mobile/promocode/try-promocode")
    fun tryPromoCode(
        @HeaderMap header: Map<String, String>,
        @Body tryPromoCodeRequest: TryPromoCodeRequest
    ): TryPromoCodeResult
}
