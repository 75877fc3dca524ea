/*
 * A zero-argument function that resolves a CallModuleMediator from Koin each time it is called. It
 * uses the component, qualifier and parameters fixed when it is built.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.mediator.CallModuleMediator

/**
 * The qualifier and parameters are passed to Koin unchanged, and a null qualifier selects the
 * definition that has no qualifier.
 */
internal class CallModuleMediatorProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CallModuleMediator {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): CallModuleMediator {
        // Nothing is cached here, so the module's definition decides whether repeated calls return
        // one instance or new ones.
        return when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope.get(CallModuleMediator::class, qualifier, parameters)
            else -> koinComponent.getKoin().scopeRegistry.rootScope.get(CallModuleMediator::class, qualifier, parameters)
        }
    }
}
