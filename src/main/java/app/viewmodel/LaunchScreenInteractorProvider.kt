/*
 * Looks up LaunchScreenInteractor in Koin on each invoke using the stored qualifier and
 * parameters; the lookup is deferred until invoke, so a missing definition surfaces only when it
 * is called.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import launch.LaunchScreenInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LaunchScreenInteractorProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LaunchScreenInteractor> {
    override fun invoke(): LaunchScreenInteractor {
        // A KoinScopeComponent searches its own scope; any other component searches the root
        // scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(LaunchScreenInteractor::class, qualifier, parameters)
    }
}
