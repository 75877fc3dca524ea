/*
 * Adapts UserStatusesRepository.getUserStatuses to the Interactor contract and passes the
 * UserStatusesRequest input straight through. block returns one lambda built at construction.
 */
package app.plans

import app.core.Interactor
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.network.api.models.user_status.UserStatusesRequest

class GetUserStatusesUseCase(
    private val userStatusesRepository: UserStatusesRepository
) : Interactor<UserStatusesRequest, UserStatuses>() {
    private val action: (UserStatusesRequest) -> UserStatuses = {
        userStatusesRepository.getUserStatuses(it)
    }

    override val block: (UserStatusesRequest) -> UserStatuses get() {
        return action
    }
}
