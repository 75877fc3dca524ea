package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to registering the user in a campaign.
 */
data class RegisterResponse(
    @SerializedName("result") val result: String? = null
)
