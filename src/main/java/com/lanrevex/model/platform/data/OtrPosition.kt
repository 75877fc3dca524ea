/*
 * Holds one trading position decoded from JSON by Gson, with each property bound to a snake_case
 * key by its annotation.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null and has no default, so each key is expected in the JSON; status and
 * pending type are decoded as enum constants through their own annotations.
 */
data class OtrPosition(
    @SerializedName("id")
    val id: Long,
    @SerializedName("pending_type")
    val pendingType: OtrPendingType,
    @SerializedName("status")
    val status: OtrPositionStatus,
    @SerializedName("symbol")
    val symbol: String,
    @SerializedName("direction")
    val direction: OtrDirection,
    @SerializedName("volume")
    val volume: Double,
    @SerializedName("price")
    val price: Double,
    @SerializedName("stop_loss")
    val stopLoss: Double,
    @SerializedName("take_profit")
    val takeProfit: Double,
    @SerializedName("open_timestamp")
    val openTimestamp: Long
)
