package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * The charity a campaign supports, with its fund.
 */
data class Charity(
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("hint") val hint: String = "",
    @SerializedName("image") val image: String? = null,
    @SerializedName("fund") val fund: Fund = Fund()
)
