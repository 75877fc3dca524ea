/*
 * Tells whether the user is already registered in the campaign.
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class RegisteredUserInCampaignResponse(
    @field:SerializedName("isRegistered") val isRegistered: Boolean = false,
)
