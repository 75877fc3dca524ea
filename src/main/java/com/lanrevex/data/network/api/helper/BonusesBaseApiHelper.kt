/*
 * Declares bonus operations: listing available and active bonuses, getting one by deposit id and
 * slug, cancelling one by id, and setting or reading auto-apply. Each is a suspend function
 * returning a kotlin Result, and none takes a token or header map.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.ActiveBonusesAnswer
import com.lanrevex.model.AvailableBonusesAnswer
import com.lanrevex.model.GetAutoApplyBonusAnswer
import com.lanrevex.model.GetBonusAnswer
import okhttp3.ResponseBody

interface BonusesBaseApiHelper {
    suspend fun availableBonuses(): Result<AvailableBonusesAnswer>
    suspend fun activeBonuses(): Result<ActiveBonusesAnswer>
    suspend fun getBonus(depositId: Long, slug: String): Result<GetBonusAnswer>
    suspend fun cancelBonus(bonusId: Long): Result<ResponseBody>
    suspend fun setAutoApplyBonus(autoapplyEnabled: Boolean, autoapplyPercent: Int): Result<ResponseBody>
    suspend fun getAutoApplyBonus(): Result<GetAutoApplyBonusAnswer>
}
