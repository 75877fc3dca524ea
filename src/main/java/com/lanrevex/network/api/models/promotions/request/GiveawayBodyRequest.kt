package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the user's running campaigns, or for the archived ones.
 */
data class GiveawayBodyRequest(
    @SerializedName("isArchived") val isArchived: Boolean
)
