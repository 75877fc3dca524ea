/*
 * Declares the user status contract behind GetUserStatusesUseCase and ActivateUserStatusUseCase.
 * Both calls are blocking rather than suspend, so the caller decides which thread runs them.
 */
package app.plans

import com.lanrevex.network.api.models.user_status.UserStatusActivateResult
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.network.api.models.user_status.UserStatusesRequest

interface UserStatusesRepository {
    fun getUserStatuses(request: UserStatusesRequest): UserStatuses
    fun activateUserStatus(): UserStatusActivateResult
}
