package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * A page of the winners of one prize of a campaign.
 */
data class WinnersRequest(
    @SerializedName("slug") val slug: String,
    @SerializedName("prizeSlug") val prizeSlug: String,
    @SerializedName("pagination") val pagination: Pagination = Pagination()
) {
    data class Pagination(
        @SerializedName("limit") val limit: Int = 20,
        @SerializedName("offset") val offset: Int = 0
    )
}
