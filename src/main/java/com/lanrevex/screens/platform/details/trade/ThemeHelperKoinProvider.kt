/*
 * Each call looks up the ThemeHelper in Koin. The lookup uses the component's own scope when it is
 * a KoinScopeComponent, otherwise the root scope from the registry, and passes along the optional
 * qualifier and parameters. The opt-in is needed for scopeRegistry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens.platform.details.trade

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.main.ThemeHelper

class ThemeHelperKoinProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ThemeHelper {
    override fun invoke(): ThemeHelper {
        return if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }.get(
            ThemeHelper::class,
            qualifier,
            parameters
        )
    }
}
