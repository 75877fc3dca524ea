package userstatus

import com.lanrevex.network.api.models.user_status.PlanInfo
import com.lanrevex.network.api.models.user_status.UserBenefitInfo
import com.lanrevex.network.api.models.user_status.UserPlan
import com.lanrevex.network.api.models.user_status.ValueInfo

/**
 * The statuses table as the screens read it: the user's plan, every plan by slug, the benefits and
 * the value of each benefit in each plan.
 */
data class UserStatuses2(
    val userPlan: UserPlan?,
    val plans: Map<String, PlanInfo>?,
    val benefits: List<UserBenefitInfo>?,
    val values: List<ValueInfo>?,
) {
    fun currentPlan(): UserPlan? = userPlan

    fun planInfo(slugPlan: String): PlanInfo? = plans?.get(slugPlan)

    /**
     * In the table's order; benefits without a slug are left out.
     */
    fun benefitSlugs(): List<String> = benefits.orEmpty().mapNotNull { it.slugBenefit }

    fun benefitInfo(slugBenefit: String): UserBenefitInfo? = benefits?.firstOrNull { it.slugBenefit == slugBenefit }

    fun valueInfo(slugPlan: String, slugBenefit: String): ValueInfo? =
        values?.firstOrNull { it.slugPlan == slugPlan && it.slugBenefit == slugBenefit }
}
