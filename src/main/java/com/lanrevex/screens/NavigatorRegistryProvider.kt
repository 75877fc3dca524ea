/*
 * A zero-argument function that resolves the NavigatorRegistry from Koin whenever it is invoked,
 * using the component, qualifier and parameters given at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
/**
 * The qualifier and parameters are forwarded unchanged, and a null qualifier means the unqualified
 * NavigatorRegistry definition.
 */
internal class NavigatorRegistryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NavigatorRegistry {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): NavigatorRegistry {
        // Whether callers share one registry depends on its Koin definition, because the result is
        // not cached here.
        return when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope.get(NavigatorRegistry::class, qualifier, parameters)
            else -> koinComponent.getKoin().scopeRegistry.rootScope.get(NavigatorRegistry::class, qualifier, parameters)
        }
    }
}
