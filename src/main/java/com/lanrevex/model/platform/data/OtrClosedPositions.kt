package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName
import com.lanrevex.domain.tradingaccounts.model.order.OrderReason

/**
 * A closed position (or the closed part of one). Timestamps are in microseconds and profit in
 * cents; reason is the OrderReason code.
 */
data class OtrClosedPositions(
    @SerializedName("id")
    val id: Long,
    @SerializedName("position_id")
    val positionId: Long,
    @SerializedName("symbol")
    val symbol: String,
    @SerializedName("direction")
    val direction: OtrDirection,
    @SerializedName("volume")
    val volume: Double,
    @SerializedName("open_price")
    val openPrice: Double,
    @SerializedName("close_price")
    val closePrice: Double,
    @SerializedName("open_timestamp")
    val openTimestamp: Long,
    @SerializedName("close_timestamp")
    val closeTimestamp: Long,
    @SerializedName("profit")
    val profit: Long,
    @SerializedName("reason")
    val reason: Int? = null
)

/** The reason for a code, by its place in OrderReason; an unknown code is UNDEFINED. */
fun Int.toOrderReason(): OrderReason = OrderReason.entries.getOrElse(this) { OrderReason.UNDEFINED }
