/*
 * Resolves FeatureFlagProvider2 from Koin lazily: each invoke chooses the scope and runs the
 * lookup again with the stored qualifier and parameters, so the result's lifetime follows the Koin
 * definition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import feature.flags.FeatureFlagProvider2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FeatureFlagProvider2Resolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FeatureFlagProvider2> {
    override fun invoke(): FeatureFlagProvider2 {
        // Own scope for scope components, root scope for the rest.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(FeatureFlagProvider2::class, qualifier, parameters)
    }
}
