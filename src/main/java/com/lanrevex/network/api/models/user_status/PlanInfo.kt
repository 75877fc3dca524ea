package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * One plan of the statuses table. balanceInfo holds the amounts, in cents, that activate the plan
 * or drop it to a lower one.
 */
data class PlanInfo(
    @field:SerializedName("level") val level: Int? = null,
    @field:SerializedName("icon") val icon: String? = null,
    @field:SerializedName("balanceInfo") val balanceInfo: BalanceInfo? = null,
) {
    data class BalanceInfo(
        @field:SerializedName("activate") val activate: Long? = null,
        @field:SerializedName("downgrade") val downgrade: Long? = null,
    )
}
