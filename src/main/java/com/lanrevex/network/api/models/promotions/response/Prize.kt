package com.lanrevex.network.api.models.promotions.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * count prizes of this kind; levelNumber ties the prize to a level of a tiered campaign.
 */
data class Prize(
    @field:SerializedName("slug") val slug: String = "",
    @field:SerializedName("title") val title: String = "",
    @field:SerializedName("image") val image: String = "",
    @field:SerializedName("count") val count: Int = 0,
    @field:SerializedName("levelNumber") val levelNumber: Int = 0,
) : Serializable
