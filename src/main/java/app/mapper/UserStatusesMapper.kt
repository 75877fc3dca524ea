/*
 * Copies the user plan, plans, benefits and values of a network user-statuses response into the
 * app's user-statuses type, field for field, with no filtering.
 */
package app.mapper

import com.lanrevex.network.api.models.user_status.UserStatuses
import userstatus.UserStatuses2

class UserStatusesMapper: Mapper<UserStatuses, UserStatuses2>(){
    override fun map(domain: UserStatuses): UserStatuses2 {
        return UserStatuses2(
            userPlan = domain.userPlan,
            plans = domain.plans,
            benefits = domain.benefits,
            values = domain.values
            )
    }
}
