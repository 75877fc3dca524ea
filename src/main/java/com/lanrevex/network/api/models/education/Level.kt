package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName

/**
 * The trading experience a webinar is meant for.
 */
enum class Level {
    @SerializedName("all_levels") ALL_LEVELS,
    @SerializedName("beginner") BEGINNER,
    @SerializedName("intermediate") INTERMEDIATE,
    @SerializedName("experienced") EXPERIENCED
}
