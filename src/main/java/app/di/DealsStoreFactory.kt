/*
 * Koin factory object that ignores its scope and parameters and returns a new RegisterUserMapper
 * on every call.
 */
package app.di

import app.campaign.mapping.RegisterUserMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DealsStoreFactory : ((Scope, ParametersHolder) -> RegisterUserMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterUserMapper {
        return RegisterUserMapper()
    }
}
