/*
 * Works as a no-argument function that resolves a DataManager from Koin, using the component's own
 * scope when it is a KoinScopeComponent and the root scope otherwise. The file-level opt-in covers
 * the internal Koin API used here, and the result is returned as Any.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens.payments.deposit.banks

import app.di.DataManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ResolveSecondKoinDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        return (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<DataManager>(DataManager::class, qualifier, parameters)
    }
}
