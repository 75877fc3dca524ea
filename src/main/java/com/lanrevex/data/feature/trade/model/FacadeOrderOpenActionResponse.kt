/*
 * Gson model for the reply to opening an order; every field has a default, so keys absent from the
 * JSON come out as zero or an empty string.
 */
package com.lanrevex.data.feature.trade.model

import com.google.gson.annotations.SerializedName

data class FacadeOrderOpenActionResponse(
    @SerializedName("cmd") val cmd: Int = 0,
    @SerializedName("comment") val comment: String = "",
    @SerializedName("expiration") val expiration: Long = 0L,
    @SerializedName("order") val order: Long = 0L,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("sl") val sl: Double = 0.0,
    @SerializedName("symbol") val symbol: String = "",
    @SerializedName("tp") val tp: Double = 0.0,
    @SerializedName("volume") val volume: Long = 0L
)
