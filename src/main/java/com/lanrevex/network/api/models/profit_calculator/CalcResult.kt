/*
 * Profit calculation result decoded with kotlinx.serialization, where currency, platform and swap
 * stay mutable after decoding.
 */
package com.lanrevex.network.api.models.profit_calculator

import kotlinx.serialization.Serializable

@Serializable
data class CalcResult(
    val commission: Double = 0.0,
    val tradingFees: Double = 0.0,
    val profit: Double = 0.0,
    var currency: String = "",
    val grossProfit: Double = 0.0,
    var platform: String = "",
    var swap: Boolean = false
) {
    /**
     * True only while currency still equals its default, as in a bare CalcResult().
     */
    val isEmpty: Boolean
        get() = currency == ""

    // Always reports inequality, so every instance is treated as distinct.
    override fun equals(other: Any?): Boolean = false
}
