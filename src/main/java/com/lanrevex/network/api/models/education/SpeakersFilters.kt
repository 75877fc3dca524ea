package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName

/**
 * A speaker webinars can be filtered by.
 */
data class SpeakersFilters(
    @SerializedName("slug") val slug: String = "",
    @SerializedName("name") val name: String? = null
)
