package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * One page of the winners of one prize of a campaign: limit winners from offset on.
 */
data class WinnersRequest(
    @field:SerializedName("slug") val slug: String,
    @field:SerializedName("prizeSlug") val prizeSlug: String,
    @field:SerializedName("pagination") val pagination: Pagination,
) {
    data class Pagination(
        @field:SerializedName("limit") val limit: Int = 30,
        @field:SerializedName("offset") val offset: Int = 0,
    )
}
