/*
 * Decoded trading-conditions record; every property is nullable with no default, and prices are
 * kept as strings.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class TradingConditionsDto(
    val symbol: String?,
    val expirationDate: Int?,
    val direction: String?,
    val entryPrice: String?,
    val stopLoss: String?,
    val takeProfit: String?,
)
