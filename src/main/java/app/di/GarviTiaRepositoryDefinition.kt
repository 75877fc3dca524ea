package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import webtoken.WebTokenProvider
import web.auth.WebTokenRepositoryImpl

/**
 * garviTiaApi is resolved by type from this scope and must already be defined.
 */
private val GarviTiaRepositoryDefinition: Scope.(ParametersHolder) -> WebTokenProvider = {
    WebTokenRepositoryImpl(
        garviTiaApi = get(),
    )
}
