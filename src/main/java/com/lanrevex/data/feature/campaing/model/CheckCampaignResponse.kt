/*
 * Gson model of a campaign check reply holding only its isAvailable flag.
 */
package com.lanrevex.data.feature.campaing.model

import com.google.gson.annotations.SerializedName as JsonName

data class CheckCampaignResponse(
        @JsonName("isAvailable")
        val isAvailable: Boolean,
)
