package com.lanrevex.screens

import app.core.SessionStore

/**
 * Looks SessionStore up again on every invoke and caches nothing; a null qualifier or parameters
 * is forwarded to the lookup unchanged.
 */
internal class SessionStoreProvider(
    private val koinComponent: xd0.a_2,
    private val qualifier: fe0.a_2?,
    private val parameters: (() -> Any)?
) : () -> SessionStore {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): SessionStore {
        return when (koinComponent) {
            is xd0.b_2 -> koinComponent.d().e(SessionStore::class, qualifier, parameters)
            else -> koinComponent.getKoin().h().e().e(SessionStore::class, qualifier, parameters)
        }
    }
}
