package userstatus

import com.lanrevex.network.api.models.user_status.PlanInfo
import com.lanrevex.network.api.models.user_status.UserBenefitInfo
import com.lanrevex.network.api.models.user_status.UserPlan
import com.lanrevex.network.api.models.user_status.ValueInfo

/**
 * The statuses table narrowed to the user's plan: its data and the values that apply to it.
 */
data class UserStatusesPlanModel(
    val userPlanSlug: UserPlan?,
    val plansData: PlanInfo?,
    val benefits: List<UserBenefitInfo>?,
    val valuesAndLimits: List<ValueInfo>?,
)
