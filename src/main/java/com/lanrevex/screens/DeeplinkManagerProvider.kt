/*
 * A zero-argument function that resolves a DeeplinkManager from Koin on each call. The component,
 * qualifier and parameters are fixed at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import com.lanrevex.services.DeeplinkManager

/**
 * The qualifier and parameters go to Koin unchanged, and a null qualifier picks the definition
 * that has no qualifier.
 */
internal class DeeplinkManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DeeplinkManager {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): DeeplinkManager {
        // The scope check runs again on every call and no result is kept, so instance reuse
        // depends on how DeeplinkManager is declared in its module.
        return when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope.get(DeeplinkManager::class, qualifier, parameters)
            else -> koinComponent.getKoin().scopeRegistry.rootScope.get(DeeplinkManager::class, qualifier, parameters)
        }
    }
}
