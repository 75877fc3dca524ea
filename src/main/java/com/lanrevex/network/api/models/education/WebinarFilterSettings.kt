package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName

/**
 * The languages and speakers the webinar list can be filtered by.
 */
data class WebinarFilterSettings(
    @SerializedName("result") val result: Result? = null
) {
    data class Result(
        @SerializedName("languages") val languages: List<LanguagesFilters>? = null,
        @SerializedName("speakers") val speakers: List<SpeakersFilters>? = null
    )
}
