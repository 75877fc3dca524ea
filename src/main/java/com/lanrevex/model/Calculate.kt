package com.lanrevex.model

import com.lanrevex.network.api.models.trading_accounts.Platform

/**
 * The profit calculator's input. Unset fields stay out of the request; the platform is sent by its
 * short label and swap_free as the form value ("on" when swap-free).
 */
data class Calculate(
    val platform: Platform? = null,
    val accountType: String? = null,
    val leverage: String? = null,
    val amount: String? = null,
    val volume: String? = null,
    val openPrice: String? = null,
    val closePrice: String? = null,
    val currencySymbol: String = "",
    val swap_free: String? = null,
    val countryCode: String? = null,
) {
    fun toHashMap(): HashMap<String, Any> = HashMap<String, Any>().apply {
        listOf(
            "platform" to platform?.shortLabel,
            "accountType" to accountType,
            "leverage" to leverage,
            "amount" to amount,
            "volume" to volume,
            "openPrice" to openPrice,
            "closePrice" to closePrice,
            "currency" to currencySymbol.ifEmpty { null },
            "swap_free" to swap_free,
            "countryCode" to countryCode,
        ).forEach { (key, value) -> if (value != null) put(key, value) }
    }
}
