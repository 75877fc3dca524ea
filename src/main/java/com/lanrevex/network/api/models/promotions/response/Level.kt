package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * A campaign level, reached with its minimum number of tickets.
 */
data class Level(
    @SerializedName("number") val number: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("minTicketsCount") val minTicketsCount: Int = 0,
    @SerializedName("isPassed") val isPassed: Boolean = false,
    @SerializedName("isLockedCollapse") val isLockedCollapse: Boolean = false,
    @SerializedName("lockTitle") val lockTitle: Boolean = false
)
