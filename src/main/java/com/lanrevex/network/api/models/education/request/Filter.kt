package com.lanrevex.network.api.models.education.request

import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.education.Level
import java.util.EnumSet

/**
 * The user's webinar filter; empty sets and lists filter nothing out. Kept in the preferences.
 */
data class Filter(
    @SerializedName("types") val types: EnumSet<Category> = EnumSet.noneOf(Category::class.java),
    @SerializedName("levels") val levels: EnumSet<Level> = EnumSet.noneOf(Level::class.java),
    @SerializedName("languages") val languages: List<String> = emptyList(),
    @SerializedName("speakers") val speakers: List<String> = emptyList()
)
