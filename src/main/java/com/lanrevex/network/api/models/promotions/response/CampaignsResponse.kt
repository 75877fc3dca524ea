package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * The user's campaigns.
 */
data class CampaignsResponse(
    @SerializedName("campaigns") val campaigns: List<Campaign> = emptyList()
)
