package com.lanrevex.network.api.models.education.request

import com.google.gson.annotations.SerializedName

/**
 * The kind of an education item: a webinar (or series of them), a Q&A session, or LTS.
 */
enum class Category {
    @SerializedName("webinar") WEBINAR,
    @SerializedName("qna") QNA,
    @SerializedName("lts") LTS
}
