package app.di

import app.auth.AuthRepository
import app.auth.AuthRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both dependencies are resolved by type from the scope. Call parameters are never read.
 */
private val AuthRepositoryDefinition: Scope.(ParametersHolder) -> AuthRepository = {
    AuthRepositoryImpl(
        authApi = get(),
        preferences = get(),
    )
}
