/*
 * Loads the user's status list for the current locale. It stores the result and passes it to a
 * single registered callback. The reason field works as a one-shot trigger: if it is set before a
 * load and the loaded plan is activated, the reason and plan are emitted together on
 * reasonPlanLiveData and the reason is cleared.
 */
package app.userstatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.ScopedViewModel
import app.mapper.UserStatusesMapper
import app.plans.GetUserStatusesUseCase
import app.plans.StatusAction
import app.ui.ViewModelAction
import app.util2.LocaleManager
import com.lanrevex.network.api.models.user_status.UserPlan
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.network.api.models.user_status.UserStatusesRequest
import kotlinx.coroutines.launch

class UserStatusListViewModel(
    getUserStatusListUseCase: GetUserStatusesUseCase,
    userStatusListMapper: UserStatusesMapper
) : ScopedViewModel() {

    private val _reasonPlanLiveData = MutableLiveData<Pair<StatusAction, UserPlan?>>()
    val reasonPlanLiveData: LiveData<Pair<StatusAction, UserPlan?>> get() = _reasonPlanLiveData

    val statusListHandler = ViewModelAction(getUserStatusListUseCase, userStatusListMapper)
        .apply {
            setOnSuccess {
                //ignore
            }
            setOnResponse {
                userStatuses = it
                // This runs before the callback, so a pending reason is already cleared when the
                // callback sees the statuses.
                emitActivatedPlan(it.userPlan)
                callback?.onStatusesLoaded(it)
            }
        }

    var reason: StatusAction? = null
    /**
     * Only one callback is held, and setCallback replaces it. Until it is set, loaded statuses
     * reach only userStatuses and the LiveData.
     */
    private var callback: UserStatusListCallback? = null
    var userStatuses: UserStatuses? = null
        private set

    fun setCallback(callback: UserStatusListCallback) {
        this.callback = callback
    }

    fun loadUserStatuses() {
        if (statusListHandler.isLoading()) return
        launch {
            // If no current locale is available, the safe call yields null and toString turns it
            // into the text "null".
            val userStatusLocale = LocaleManager.getCurrentLocale()?.codeLocal.toString()
            val request = UserStatusesRequest(userStatusLocale)
            statusListHandler.execute(request)
        }
    }

    private fun emitActivatedPlan(userPlan: UserPlan?) {
        val currentReason = reason
        // All three must hold. For example, with a reason set and isActivated true, the pair is
        // emitted. If isActivated is false or null, nothing is emitted and the reason stays
        // pending for the next load.
        if (userPlan != null && userPlan.isActivated == true && currentReason != null) {
            _reasonPlanLiveData.value = currentReason to userPlan
            // Clearing the reason means a later reload of the same activated plan emits nothing
            // unless a new reason is set.
            reason = null
        }
    }

    interface UserStatusListCallback {

        fun onStatusesLoaded(userStatuses: UserStatuses)

    }
}
