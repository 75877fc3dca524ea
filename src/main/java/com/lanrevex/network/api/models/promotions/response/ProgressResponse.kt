package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * The user's main trade progress in a campaign.
 */
data class ProgressResponse(
    @SerializedName("tradeProgress") val tradeProgress: TradeProgress? = null
)
