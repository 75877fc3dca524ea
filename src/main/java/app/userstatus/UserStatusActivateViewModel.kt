/*
 * Starts a user status activation through a ViewModelAction that wraps the use case and mapper,
 * and records why the activation was requested. The response hook stores the result in a private
 * field, while the success hook does nothing.
 */
package app.userstatus

import app.base.ScopedViewModel
import app.core.InstanceHolder
import app.mapper.UserStatusActivateMapper
import app.plans.ActivateUserStatusUseCase
import app.plans.StatusAction
import app.ui.ViewModelAction
import com.lanrevex.network.api.models.user_status.UserStatusActivateResult
import kotlinx.coroutines.launch

class UserStatusActivateViewModel(
    activateUserStatusUseCase: ActivateUserStatusUseCase,
    activateUserStatusMapper : UserStatusActivateMapper,
) : ScopedViewModel() {

    val activationHandler = ViewModelAction(activateUserStatusUseCase,activateUserStatusMapper)
        .apply {
            setOnSuccess {
                //ignore
            }
            setOnResponse { activateResult = it }
        }

    private var activateResult: UserStatusActivateResult? = null
    var activationReason: StatusAction? = null
        private set


    fun activateUserStatus(reason: StatusAction) {
        // A call made while an activation is still loading is dropped, and its reason is not
        // recorded.
        if (activationHandler.isLoading()) return

        launch {
            // The reason is set before execute runs, so it is already in place for the response.
            activationReason = reason
            activationHandler.execute(InstanceHolder)
        }
    }
}
