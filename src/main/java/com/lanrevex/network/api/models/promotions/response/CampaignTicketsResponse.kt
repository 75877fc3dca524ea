package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's tickets; pagination.total counts all of them, and currentLevel is the level
 * they reach.
 */
data class CampaignTicketsResponse(
    @field:SerializedName("rows") val rows: List<Row> = emptyList(),
    @field:SerializedName("pagination") val pagination: Pagination? = null,
    @field:SerializedName("currentLevel") val currentLevel: Int = 0,
) {
    data class Pagination(
        @field:SerializedName("total") val total: Int = 0,
    )
}
