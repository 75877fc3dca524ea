/*
 * Gson wrapper that holds the candle list under the "candles" key.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrCandlesResult(
        @SerializedName("candles")
        val candles: List<OtrCandle>
)
