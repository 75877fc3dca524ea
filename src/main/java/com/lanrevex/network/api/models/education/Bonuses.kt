package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A bonus offered with a webinar event.
 */
data class Bonuses(
    @SerializedName("bonusSlug") val bonusSlug: String? = null,
    @SerializedName("webinarEventSlug") val webinarEventSlug: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null
) : Serializable
