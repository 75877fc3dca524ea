/*
 * A campaign's charity block: its texts, image and the fund it collects for.
 */
package com.lanrevex.network.api.models.promotions.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Serializable like Campaign, which carries it as its charity.
 */
data class Charity(
    @field:SerializedName("title") val title: String = "",
    @field:SerializedName("description") val description: String = "",
    @field:SerializedName("hint") val hint: String = "",
    @field:SerializedName("image") val image: String = "",
    @field:SerializedName("fund") val fund: Fund = Fund(),
) : Serializable
