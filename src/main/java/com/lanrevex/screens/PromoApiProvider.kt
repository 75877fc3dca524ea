/*
 * A zero-argument function that looks up a PromoApi in Koin on every call, using the component,
 * qualifier and parameters fixed at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import promo.PromoApi

/**
 * The qualifier and parameters are handed to Koin as given, and a null qualifier selects the
 * unqualified PromoApi definition.
 */
internal class PromoApiProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PromoApi {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): PromoApi {
        // No result is stored, so the PromoApi's Koin definition decides whether calls share an
        // instance.
        return when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope.get(PromoApi::class, qualifier, parameters)
            else -> koinComponent.getKoin().scopeRegistry.rootScope.get(PromoApi::class, qualifier, parameters)
        }
    }
}
