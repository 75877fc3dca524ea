package com.lanrevex.screens

import com.lanrevex.services.DeeplinkManager

/**
 * Looks DeeplinkManager up again on every invoke and caches nothing; a null qualifier or
 * parameters is forwarded to the lookup unchanged.
 */
internal class DeeplinkManagerProvider(
    private val koinComponent: xd0.a_2,
    private val qualifier: fe0.a_2?,
    private val parameters: (() -> Any)?
) : () -> DeeplinkManager {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): DeeplinkManager {
        return when (koinComponent) {
            is xd0.b_2 -> koinComponent.d().e(DeeplinkManager::class, qualifier, parameters)
            else -> koinComponent.getKoin().h().e().e(DeeplinkManager::class, qualifier, parameters)
        }
    }
}
