package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName

/**
 * A language webinars can be filtered by: its code and its name in that language.
 */
data class LanguagesFilters(
    @SerializedName("language") val language: String = "",
    @SerializedName("languageLocal") val languageLocal: String? = null
)
