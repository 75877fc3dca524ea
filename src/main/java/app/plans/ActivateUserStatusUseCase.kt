/*
 * Adapts UserStatusesRepository.activateUserStatus to the Interactor contract. The InstanceHolder
 * input is ignored, and block returns one lambda built at construction.
 */
package app.plans

import app.core.Interactor
import app.core.InstanceHolder
import com.lanrevex.network.api.models.user_status.UserStatusActivateResult

class ActivateUserStatusUseCase (private val userStatusesRepository: UserStatusesRepository
) : Interactor<InstanceHolder, UserStatusActivateResult>() {
    private val action: (InstanceHolder) -> UserStatusActivateResult = {
        userStatusesRepository.activateUserStatus()
    }

    override val block: (InstanceHolder) -> UserStatusActivateResult get() {
        return action
    }
}
