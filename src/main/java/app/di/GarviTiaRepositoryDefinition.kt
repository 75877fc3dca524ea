package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import webtoken.WebTokenProvider
import web.auth.WebTokenRepositoryImpl

/**
 * The GarviTia API is resolved by type from this scope and must already be defined.
 */
internal val GarviTiaRepositoryDefinition: Scope.(ParametersHolder) -> WebTokenProvider = {
    WebTokenRepositoryImpl(
        api = get(),
    )
}
