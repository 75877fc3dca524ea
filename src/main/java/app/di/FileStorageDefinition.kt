/*
 * Koin factory object that ignores its scope and parameters and returns a new UserLotsCountMapper
 * on every call.
 */
package app.di

import app.campaign.mapping.UserLotsCountMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileStorageDefinition : ((Scope, ParametersHolder) -> UserLotsCountMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserLotsCountMapper {
        return UserLotsCountMapper()
    }
}
