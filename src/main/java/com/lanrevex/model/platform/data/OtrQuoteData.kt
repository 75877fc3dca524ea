/*
 * Holds one quote for a symbol, read from JSON.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null, so Gson leaves any missing key as null.
 */
data class OtrQuoteData(
        @SerializedName("symbol")
        var symbol: String? = null,
        @SerializedName("bid")
        var bid: Double? = null,
        @SerializedName("ask")
        var ask: Double? = null,
        @SerializedName("time") // micro time
        var timeInMicros: Long? = null
)
