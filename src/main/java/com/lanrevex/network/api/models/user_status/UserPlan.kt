package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The user's current plan: its slug and level, whether it is activated, and holdTo.
 */
data class UserPlan(
    @field:SerializedName("slugPlan") val slugPlan: String? = null,
    @field:SerializedName("level") val level: Int? = null,
    @field:SerializedName("isActivated") val isActivated: Boolean? = null,
    @field:SerializedName("holdTo") val holdTo: Int? = null,
)
