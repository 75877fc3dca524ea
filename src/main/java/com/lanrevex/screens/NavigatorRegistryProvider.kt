package com.lanrevex.screens

/**
 * Looks NavigatorRegistry up again on every invoke and caches nothing; a null qualifier or
 * parameters is passed through as is.
 */
internal class NavigatorRegistryProvider(
    private val koinComponent: xd0.a_2,
    private val qualifier: fe0.a_2?,
    private val parameters: (() -> Any)?
) : () -> NavigatorRegistry {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): NavigatorRegistry {
        return when (koinComponent) {
            is xd0.b_2 -> koinComponent.d().e(NavigatorRegistry::class, qualifier, parameters)
            else -> koinComponent.getKoin().h().e().e(NavigatorRegistry::class, qualifier, parameters)
        }
    }
}
