/*
 * Decodes symbol info with kotlinx.serialization; isMarketOpened is read from the JSON key
 * isTradedNow.
 */
package com.lanrevex.network.api.models.feed_trading

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SymbolInfoResponseDto(
    @SerialName("isTradedNow")
    val isMarketOpened: Boolean,
)
