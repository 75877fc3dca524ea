package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * Names a campaign by its slug.
 */
data class SlugRequest(
    @SerializedName("slug") val slug: String
)
