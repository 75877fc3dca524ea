package com.lanrevex.network.api.models.education.request

import com.google.gson.annotations.SerializedName

/**
 * Names a webinar by its tag.
 */
data class BodyTagRequest(
    @SerializedName("tag") val tag: String
)
