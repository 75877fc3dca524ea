/*
 * Koin factory object that ignores its scope and parameters, returning a new UserSegmentsMapper on
 * every call.
 */
package app.di

import app.segments.UserSegmentsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OtrPreferencesFactory : ((Scope, ParametersHolder) -> UserSegmentsMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSegmentsMapper {
        return UserSegmentsMapper()
    }
}
