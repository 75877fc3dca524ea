/*
 * Gson model of one price candle, with its open, high, low and close prices.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * time is in seconds, and OtrCandlesToDomainMapper multiplies it by 1000.
 */
data class OtrCandle(
        @SerializedName("time")
        val time: Long,
        @SerializedName("open")
        val open: Double,
        @SerializedName("high")
        val high: Double,
        @SerializedName("low")
        val low: Double,
        @SerializedName("close")
        val close: Double
)
