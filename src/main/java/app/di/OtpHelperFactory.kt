/*
 * Koin factory object that ignores its scope and parameters and returns a new
 * InviteFriendInfoMapper on every call.
 */
package app.di

import invite.InviteFriendInfoMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OtpHelperFactory : ((Scope, ParametersHolder) -> InviteFriendInfoMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InviteFriendInfoMapper {
        return InviteFriendInfoMapper()
    }
}
