package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The status plans table: the user's plan and balance, every plan's info by slug, the benefits by
 * slug, and each plan's value for each benefit.
 */
data class UserStatuses(
    @SerializedName("userPlan") val userPlan: UserPlan? = null,
    @SerializedName("balance") val balance: UserOverallBalance? = null,
    @SerializedName("plans") val plans: Map<String, PlanInfo>? = null,
    @SerializedName("benefits") val benefits: Map<String, UserBenefitInfo>? = null,
    @SerializedName("values") val values: List<ValueInfo>? = null
) {
    /** A plan's icon, level and the balances (in cents) that activate it or downgrade from it. */
    data class PlanInfo(
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("level") val level: Int? = null,
        @SerializedName("balanceInfo") val balanceInfo: BalanceInfo? = null
    )

    data class BalanceInfo(
        @SerializedName("activate") val activate: Int? = null,
        @SerializedName("downgrade") val downgrade: Int? = null
    )

    fun currentPlan(): UserPlan? = userPlan

    fun planInfo(slugPlan: String): PlanInfo? = plans?.get(slugPlan)

    fun benefitSlugs(): List<String>? = benefits?.keys?.toList()

    fun benefitInfo(slugBenefit: String): UserBenefitInfo? = benefits?.get(slugBenefit)

    fun valueInfo(slugPlan: String, slugBenefit: String): ValueInfo? =
        values?.firstOrNull { it.slugPlan == slugPlan && it.slugBenefit == slugBenefit }
}
