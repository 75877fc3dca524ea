package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * One ticket of the user in a campaign.
 */
data class Row(
    @field:SerializedName("ticketNumber") val ticketNumber: Int = 0,
)
