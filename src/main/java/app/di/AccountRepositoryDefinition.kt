/*
 * Builds a DeepLinkScreenLauncher whose topActivityProvider is resolved by type from the Koin
 * scope; the parameters holder is ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import navigation.DeepLinkScreenLauncher

internal object AccountRepositoryDefinition : Function2<Scope, ParametersHolder, DeepLinkScreenLauncher> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): DeepLinkScreenLauncher = DeepLinkScreenLauncher(
        topActivityProvider = scope.get(),
    )
}
