package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * One campaign found by its slug.
 */
data class SingleCampaignResponse(
    @SerializedName("campaign") val campaign: Campaign? = null
)
