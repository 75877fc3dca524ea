/*
 * Produces a FeatureValueProvider from Koin on each call, with the stored qualifier and lazily
 * built parameters; nothing is cached here, so sharing depends on how Koin defines it.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import feature.flags.FeatureValueProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FeatureValueProviderResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FeatureValueProvider> {
    override fun invoke(): FeatureValueProvider {
        // koin holds a Scope, not the Koin instance: the component's own scope when it has one,
        // else the root scope.
        val koin = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return koin.get(FeatureValueProvider::class, qualifier, parameters)
    }
}
