/*
 * Declares the shop order endpoints. Confirm info, shipping form fields and order history are read
 * by GET. Confirming a purchase and submitting shipping data are sent by POST, and those two
 * return raw bodies.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.FormField
import com.lanrevex.model.shop.ConfirmInfo
import com.lanrevex.model.shop.HistoryOrder
import java.util.LinkedHashMap
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ShippingBaseApi {
    @POST("mobile/trade-and-win/confirm")
    suspend fun confirmBuyProduct(@HeaderMap token: Map<String, String>): ResponseBody

    /**
     * Nested LinkedHashMaps keep entries in the order they were inserted while decoding, so form
     * sections and their fields stay in the order the decoder read them.
     */
    @GET("mobile/trade-and-win/shipping-info")
    suspend fun getShippingInfo(
        @HeaderMap token: Map<String, String>
    ): LinkedHashMap<String, LinkedHashMap<String, FormField>>

    @POST("mobile/trade-and-win/shipping")
    suspend fun sendShippingInfo(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    @GET("mobile/trade-and-win/history")
    suspend fun getHistoryProduct(@HeaderMap token: Map<String, String>): HistoryOrder

    @GET("mobile/trade-and-win/confirm-info")
    suspend fun getConfirmInfo(@HeaderMap token: Map<String, String>): ConfirmInfo
}
