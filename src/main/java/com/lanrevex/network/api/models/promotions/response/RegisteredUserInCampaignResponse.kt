package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the user is registered in a campaign.
 */
data class RegisteredUserInCampaignResponse(
    @SerializedName("isRegistered") val isRegistered: Boolean = false
)
