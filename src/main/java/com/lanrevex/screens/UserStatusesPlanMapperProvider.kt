/*
 * A zero-argument function that resolves a UserStatusesPlanMapper from Koin each time it runs,
 * using the component, qualifier and parameters fixed at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lanrevex.screens

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.mapper.UserStatusesPlanMapper

/**
 * The qualifier and parameters are forwarded to Koin unchanged, and a null qualifier picks the
 * unqualified mapper definition.
 */
internal class UserStatusesPlanMapperProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserStatusesPlanMapper {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): UserStatusesPlanMapper {
        // The result is not kept, so how the mapper is declared in its Koin module decides whether
        // each call returns the same instance or a new one.
        return when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope.get(UserStatusesPlanMapper::class, qualifier, parameters)
            else -> koinComponent.getKoin().scopeRegistry.rootScope.get(UserStatusesPlanMapper::class, qualifier, parameters)
        }
    }
}
