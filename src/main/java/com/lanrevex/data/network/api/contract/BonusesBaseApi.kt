/*
 * Declares the bonus endpoints as suspending Retrofit POST calls, each sending the caller's header
 * map as request headers. Five decode into typed answers. Cancel-bonus and set-autoapply return
 * the raw ResponseBody, which the caller must read and close.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.ActiveBonusesAnswer
import com.lanrevex.model.AvailableBonusesAnswer
import com.lanrevex.model.GetAutoApplyBonusAnswer
import com.lanrevex.model.GetBonusAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface BonusesBaseApi {
    @POST("mobile/bonuses/get-current-bonuses")
    suspend fun activeBonuses(@HeaderMap token: Map<String, String>): ActiveBonusesAnswer

    @POST("mobile/bonuses/get-bonus")
    suspend fun getBonus(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): GetBonusAnswer

    /**
     * Long is final, so Kotlin emits no wildcard for this map and the annotation is not needed.
     */
    @POST("mobile/bonuses/cancel-bonus")
    suspend fun cancelBonus(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, Long>
    ): ResponseBody

    @POST("mobile/bonuses/get-available-bonuses")
    suspend fun availableBonuses(@HeaderMap token: Map<String, String>): AvailableBonusesAnswer

    @POST("mobile/bonuses/set-autoapply")
    suspend fun setAutoApplyBonus(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    @POST("mobile/bonuses/get-autoapply")
    suspend fun getAutoApplyBonus(@HeaderMap token: Map<String, String>): GetAutoApplyBonusAnswer

    @POST("mobile/bonuses/list-promo-bonuses")
    suspend fun listPromoBonuses(@HeaderMap token: Map<String, String>): ListPromoBonusesAnswer
}
