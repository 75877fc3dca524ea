package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's tickets in a campaign and the level they have reached.
 */
data class CampaignTicketsResponse(
    @SerializedName("rows") val rows: List<Row> = emptyList(),
    @SerializedName("currentLevel") val currentLevel: Int = 0
)
