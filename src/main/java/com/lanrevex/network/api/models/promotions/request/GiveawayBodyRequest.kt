package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the passed campaigns when isPassed is true, else for the current ones.
 */
data class GiveawayBodyRequest(
    @field:SerializedName("isPassed") val isPassed: Boolean,
)
