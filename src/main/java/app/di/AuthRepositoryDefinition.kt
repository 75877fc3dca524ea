/*
 * Koin definition lambda that builds AuthRepositoryImpl, resolving its auth API and preferences by
 * type from the calling scope.
 */
package app.di

import auth2.AuthRepository
import app.auth.AuthRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AuthRepositoryDefinition: Scope.(ParametersHolder) -> AuthRepository = {
    AuthRepositoryImpl(
        authApi = get(),
        preferences = get(),
    )
}
