package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The statuses table: the user's plan, every plan by slug, the benefits and their value in each
 * plan, and the user's balance.
 */
data class UserStatuses(
    @field:SerializedName("userPlan") val userPlan: UserPlan? = null,
    @field:SerializedName("plans") val plans: Map<String, PlanInfo>? = null,
    @field:SerializedName("benefits") val benefits: List<UserBenefitInfo>? = null,
    @field:SerializedName("values") val values: List<ValueInfo>? = null,
    @field:SerializedName("balance") val balance: UserOverallBalance? = null,
)
