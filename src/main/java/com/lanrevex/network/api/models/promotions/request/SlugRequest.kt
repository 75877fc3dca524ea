package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the calls that address one campaign by its slug.
 */
data class SlugRequest(
    @field:SerializedName("slug") val slug: String,
)
