/*
 * Binds the TokenProvider type to a new ServiceNameProvider, which needs nothing from scope or
 * parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.util2.ServiceNameProvider

object SearchRepositoryFactory: Function2<Scope, ParametersHolder, app.support.TokenProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): app.support.TokenProvider {
        return ServiceNameProvider()
    }
}
