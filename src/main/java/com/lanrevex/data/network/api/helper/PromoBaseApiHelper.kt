/*
 * Declares promo and promocode calls as suspend functions returning kotlin Result, and only
 * savePromocode takes an argument. savePromocode and getPromocodeInfo both return a
 * PromocodeAnswer, so one model covers saving and reading.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.CurrentPromoAnswer
import com.lanrevex.model.ListPromoBonusesAnswer
import com.lanrevex.model.OffersCountResponse
import com.lanrevex.model.promocode.PromocodeAnswer
import com.lanrevex.model.promocode.PromocodeAvailableAnswer

interface PromoBaseApiHelper {
    suspend fun getCurrentPromoPopUp(): Result<CurrentPromoAnswer>
    suspend fun listPromoBonuses(): Result<ListPromoBonusesAnswer>

    suspend fun savePromocode(value: String): Result<PromocodeAnswer>
    suspend fun getPromocodeInfo(): Result<PromocodeAnswer>
    suspend fun checkIsPromocodeAvailable(): Result<PromocodeAvailableAnswer>
    suspend fun getPromoOffersCount(): Result<OffersCountResponse>

}
