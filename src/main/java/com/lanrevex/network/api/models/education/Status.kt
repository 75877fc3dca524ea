package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName

/**
 * Where a webinar or series stands.
 */
enum class Status {
    @SerializedName("upcoming") UPCOMING,
    @SerializedName("live") LIVE,
    @SerializedName("finished") FINISHED
}
