package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's tickets in a campaign: limit tickets from offset on.
 */
data class GiveawayTicketsPaginationRequest(
    @field:SerializedName("slug") val slug: String,
    @field:SerializedName("pagination") val pagination: Pagination,
) {
    data class Pagination(
        @field:SerializedName("limit") val limit: Int = 30,
        @field:SerializedName("offset") val offset: Int = 0,
    )
}
