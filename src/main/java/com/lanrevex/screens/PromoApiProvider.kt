package com.lanrevex.screens

import promo.PromoApi

/**
 * Looks PromoApi up again on every invoke and caches nothing; a null qualifier or parameters is
 * passed through as is.
 */
internal class PromoApiProvider(
    private val koinComponent: xd0.a_2,
    private val qualifier: fe0.a_2?,
    private val parameters: (() -> Any)?
) : () -> PromoApi {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): PromoApi {
        return when (koinComponent) {
            is xd0.b_2 -> koinComponent.d().e(PromoApi::class, qualifier, parameters)
            else -> koinComponent.getKoin().h().e().e(PromoApi::class, qualifier, parameters)
        }
    }
}
