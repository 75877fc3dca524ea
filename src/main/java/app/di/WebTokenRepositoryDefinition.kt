package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import webtoken.WebTokenProvider
import web.auth.WebTokenRepositoryImpl

/**
 * The WebToken API is resolved by type from this scope and must already be defined.
 */
internal val WebTokenRepositoryDefinition: Scope.(ParametersHolder) -> WebTokenProvider = {
    WebTokenRepositoryImpl(
        api = get(),
    )
}
