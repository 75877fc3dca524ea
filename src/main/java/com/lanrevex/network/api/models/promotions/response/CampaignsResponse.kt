/*
 * Wraps the campaigns list the server returns under "campaigns".
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class CampaignsResponse(
    @field:SerializedName("campaigns") val campaigns: List<Campaign> = emptyList(),
)
