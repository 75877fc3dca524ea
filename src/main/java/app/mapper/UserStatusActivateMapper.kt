/*
 * Converts a user-status activation result into its model. The model is built from the result
 * status alone.
 */
package app.mapper

import com.lanrevex.network.api.models.user_status.UserStatusActivateResult
import userstatus.UserStatusActivateModel

class UserStatusActivateMapper: Mapper<UserStatusActivateResult, UserStatusActivateModel>(){
    override fun map(domain: UserStatusActivateResult): UserStatusActivateModel {
        return UserStatusActivateModel(
            resultStatus = domain.resultStatus
        )
    }

}
