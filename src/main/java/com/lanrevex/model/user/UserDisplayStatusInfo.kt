package com.lanrevex.model.user

import com.lanrevex.network.api.models.user_status.PlanInfo
import com.lanrevex.network.api.models.user_status.UserBenefitInfo
import com.lanrevex.network.api.models.user_status.UserOverallBalance
import com.lanrevex.network.api.models.user_status.UserPlan
import com.lanrevex.network.api.models.user_status.UserStatuses

/**
 * The user's status programme as the menu shows it: the plan, the plan's level and the next
 * level's, the balance, and the benefits by slug.
 */
class UserDisplayStatusInfo(userStatuses: UserStatuses?) {
    val userPlan: UserPlan? = userStatuses?.userPlan
    val balance: UserOverallBalance? = userStatuses?.balance
    val userPlanCurrentInfo: PlanInfo? = userPlan?.slugPlan?.let { userStatuses?.plans?.get(it) }
    val userPlanNextInfo: PlanInfo? =
        userPlan?.level?.let { level -> userStatuses?.plans?.values?.firstOrNull { it.level == level + 1 } }
    val dictBenefits: Map<String, UserBenefitInfo>? =
        userStatuses?.benefits?.associateBy { it.slugBenefit.orEmpty() }
}
