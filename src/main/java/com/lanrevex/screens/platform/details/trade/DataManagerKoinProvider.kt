/*
 * Each call resolves a DataManager from Koin. A scoped component supplies its own scope, and any
 * other component falls back to the registry's root scope. The optional qualifier and parameters
 * are passed to the lookup. The file-level opt-in covers the internal scopeRegistry access.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens.platform.details.trade

import app.di.DataManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DataManagerKoinProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DataManager {
    override fun invoke(): DataManager {
        return if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }.get(
            DataManager::class,
            qualifier,
            parameters
        )
    }
}
