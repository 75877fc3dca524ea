package com.lanrevex.network.api.models.trading_account.response

import vn.c_2
import java.io.Serializable

/**
 * Defaults apply only when an argument is omitted. rate may still be null, but roundFactor never
 * is.
 */
data class CurrencyItemResponse(
    @c_2(value = "rate") val rate: Double? = 0.0,
    @c_2(value = "name") val name: String? = null,
    @c_2(value = "sign") val sign: String? = null,
    @c_2(value = "minAmount") val minAmount: String? = null,
    @c_2(value = "maxAmount") val maxAmount: String? = null,
    @c_2(value = "roundFactor") val roundFactor: Int = 100
) : Serializable
