package com.lanrevex.network.api.models.trading_account

import java.io.Serializable

/**
 * A currency as an account uses it: its rate, name, sign, minimum amount and the factor amounts
 * are rounded by.
 */
data class CurrencyItem(
    val rate: Double?,
    val name: String?,
    val sign: String?,
    val minAmount: String?,
    val roundFactor: Int
) : Serializable
