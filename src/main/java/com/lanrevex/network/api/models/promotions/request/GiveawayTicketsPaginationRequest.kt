package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's tickets in a campaign; offset is the first ticket's position.
 */
data class GiveawayTicketsPaginationRequest(
    @SerializedName("slug") val slug: String,
    @SerializedName("pagination") val pagination: Pagination = Pagination()
) {
    data class Pagination(
        @SerializedName("limit") val limit: Int = 20,
        @SerializedName("offset") val offset: Int = 0
    )
}
