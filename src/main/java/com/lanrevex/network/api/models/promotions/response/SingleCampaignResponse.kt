/*
 * Wraps one campaign fetched by its slug, which may be null.
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class SingleCampaignResponse(
    @field:SerializedName("campaign") val campaign: Campaign? = null,
)
