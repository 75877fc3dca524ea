package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName

/**
 * One education event found by tag or slug.
 */
data class SingleEvent(
    @SerializedName("event") val event: Item? = null
)
