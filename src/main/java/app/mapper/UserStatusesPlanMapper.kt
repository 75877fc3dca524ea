/*
 * Narrows a user-statuses response to the current user's plan. The plan data and the values are
 * selected by the user plan's slug, while the user plan and the benefits pass through unchanged.
 */
package app.mapper

import com.lanrevex.network.api.models.user_status.UserStatuses
import userstatus.UserStatusesPlanModel

class UserStatusesPlanMapper: Mapper<UserStatuses, UserStatusesPlanModel>(){
    override fun map(domain: UserStatuses): UserStatusesPlanModel {
        val userPlanSlug = domain.userPlan?.slugPlan
        val plansData = domain.plans?.get(userPlanSlug)
        // Values whose slug is null are always dropped, so a null user slug gives an empty list; a
        // null values list stays null.
        val valuesAndLimits = domain.values?.filter {
            it.slugPlan != null && it.slugPlan == userPlanSlug }

        return UserStatusesPlanModel(
            userPlanSlug = domain.userPlan,
            plansData = plansData,
            benefits = domain.benefits,
            valuesAndLimits = valuesAndLimits,
        )
    }
}
