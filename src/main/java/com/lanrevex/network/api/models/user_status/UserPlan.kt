package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The user's status plan: its slug and level, whether it is active, and the hold period (epoch
 * seconds, 0 when none).
 */
data class UserPlan(
    @SerializedName("slugPlan") val slugPlan: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("isActivated") val isActivated: Boolean = false,
    @SerializedName("holdFrom") val holdFrom: Int = 0,
    @SerializedName("holdTo") val holdTo: Int = 0
)
