/*
 * Implements UserStatusesRepository by forwarding each call straight to UserStatusApi, with no
 * suspension and no error handling.
 */
package app.userstatus2

import app.plans.UserStatusesRepository
import com.lanrevex.network.api.UserStatusApi
import com.lanrevex.network.api.models.user_status.UserStatusActivateResult
import com.lanrevex.network.api.models.user_status.UserStatuses
import com.lanrevex.network.api.models.user_status.UserStatusesRequest

internal class UserStatusRepositoryImpl(
    private val api: UserStatusApi,
) : UserStatusesRepository {
    override fun getUserStatuses(
        request: UserStatusesRequest,
    ): UserStatuses {
        // Only the request's locale is used, sent as the x-api-language header.
        return api.getUserStatuses(
            headers = hashMapOf(
                "x-api-language" to request.locale,
            ),
        )
    }

    override fun activateUserStatus(): UserStatusActivateResult {
        // Sends no headers, unlike getUserStatuses.
        return api.activateUserStatus()
    }
}
