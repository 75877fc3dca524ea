/*
 * Works as a no-argument function that resolves CameraImageFiles from Koin. A component that is a
 * KoinScopeComponent resolves from its own scope, and any other component resolves from the root
 * scope. The optional qualifier and parameter factory are passed along unchanged, and the result
 * is returned as Any.
 */
package com.lanrevex.screens.payments.deposit.banks

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.ui.CameraImageFiles

class ResolveFirstKoinDependency(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        return (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<CameraImageFiles>(CameraImageFiles::class, qualifier, parameters)
    }
}
