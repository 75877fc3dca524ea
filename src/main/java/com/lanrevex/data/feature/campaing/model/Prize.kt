/*
 * Gson model of one prize: slug, title, image string and count, with a level number that stays
 * null when absent.
 */
package com.lanrevex.data.feature.campaing.model

import com.google.gson.annotations.SerializedName as JsonName

data class Prize(
    @JsonName("slug")
    val slug: String,
    @JsonName("title")
    val title: String,
    @JsonName("image")
    val image: String,
    @JsonName("count")
    val count: Int,
    @JsonName("levelNumber")
    val levelNumber: Int? = null,
)
