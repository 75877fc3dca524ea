package com.lanrevex.network.api.models.peltedor.response

import com.google.gson.annotations.SerializedName

/**
 * The user's segments as the server lists them.
 */
data class UserSegmentsResponse(
    @SerializedName("segments")
    val segments: List<String> = emptyList()
)
