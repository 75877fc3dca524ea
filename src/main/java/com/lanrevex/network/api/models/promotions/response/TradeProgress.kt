package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * Status 2 means the target is reached.
 */
data class TradeProgress(
    @field:SerializedName("status") val status: Int = 0,
    @field:SerializedName("volumeTraded") val volumeTraded: Int = 0,
    @field:SerializedName("volumeTarget") val volumeTarget: Int = 0,
)
