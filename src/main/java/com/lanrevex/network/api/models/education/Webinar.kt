package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One webinar: its tag, texts, preview (a full URL or a media path), YouTube video id, status and
 * start time (epoch seconds).
 */
data class Webinar(
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("webinarEventSlug") val webinarEventSlug: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("previewPath") val previewPath: String? = null,
    @SerializedName("videoID") val videoID: String? = null,
    @SerializedName("status") val status: Status? = null,
    @SerializedName("date") val date: Long? = null
) : Serializable
