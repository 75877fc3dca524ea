/*
 * Resolves a CleanerPolicyCallback from Koin on every call, with the qualifier and parameters
 * fixed at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import app.cleanup.CleanerPolicyCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Implements () -> CleanerPolicyCallback, so it can serve as a supplier.
 */
class CleanerPolicyCallbackResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CleanerPolicyCallback {

    /**
     * Looks up in the component's scope if it has one, otherwise in the root scope.
     */
    override fun invoke(): CleanerPolicyCallback =
        ((component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope)
                .get(CleanerPolicyCallback::class, qualifier, parameters)
}
