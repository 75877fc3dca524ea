/*
 * Declares two Retrofit GET endpoints, for trading-account bonus risks and for whether to show
 * bonus info, each sending its map entries as headers.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.bonuses.response.BonusesInfoShowStateResponse
import com.lanrevex.network.api.models.bonuses.response.BonusesRisksResponse
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface BonusesApi {
    @GET("mobile/trading-accounts/bonus-risks")
    fun getBonusesRisks(
        @HeaderMap token: HashMap<String, String>
    ): BonusesRisksResponse

    @GET("mobile/bonuses/need-show-bonus-info")
    fun isNeedShowBonusInfo(@HeaderMap token: HashMap<String, String>): BonusesInfoShowStateResponse
}
