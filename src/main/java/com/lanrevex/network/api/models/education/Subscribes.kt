package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A webinar the user is registered for, by its tag.
 */
data class Subscribes(
    @SerializedName("webinarTag") val webinarTag: String? = null
) : Serializable
