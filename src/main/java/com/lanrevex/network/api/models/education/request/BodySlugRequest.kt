package com.lanrevex.network.api.models.education.request

import com.google.gson.annotations.SerializedName

/**
 * Names an education event by its slug.
 */
data class BodySlugRequest(
    @SerializedName("slug") val slug: String
)
