package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * The prizes the user won in a campaign.
 */
data class PrizesResponse(
    @field:SerializedName("prizes") val prizes: List<Prize> = emptyList(),
)
