package com.lanrevex.screens

import app.mediator.CallModuleMediator

/**
 * Looks CallModuleMediator up again on every invoke and caches nothing; qualifier and parameters
 * are passed through unchanged and may be null.
 */
internal class CallModuleMediatorProvider(
    private val koinComponent: xd0.a_2,
    private val qualifier: fe0.a_2?,
    private val parameters: (() -> Any)?
) : () -> CallModuleMediator {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): CallModuleMediator {
        return when (koinComponent) {
            is xd0.b_2 -> koinComponent.d().e(CallModuleMediator::class, qualifier, parameters)
            else -> koinComponent.getKoin().h().e().e(CallModuleMediator::class, qualifier, parameters)
        }
    }
}
