package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.education.request.Category
import java.io.Serializable

/**
 * An education event: a single webinar or a series, with its speakers, webinars and bonuses.
 */
data class Item(
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: Category? = null,
    @SerializedName("level") val level: Level? = null,
    @SerializedName("status") val status: Status? = null,
    @SerializedName("speakers") val speakers: List<Speaker>? = null,
    @SerializedName("webinars") val webinars: List<Webinar>? = null,
    @SerializedName("bonuses") val bonuses: List<Bonuses>? = null
) : Serializable
