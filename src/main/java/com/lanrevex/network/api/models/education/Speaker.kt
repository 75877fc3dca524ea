package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A webinar speaker, with the media path of their picture.
 */
data class Speaker(
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("avatarPath") val avatarPath: String? = null
) : Serializable
