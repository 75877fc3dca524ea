package io.aldemex.sdk.api.sharedPref.entities

import com.google.gson.annotations.SerializedName

/**
 * Each constant's SerializedName annotation repeats the constant's own name.
 */
enum class UxPrefsValueName {
    @SerializedName("UX_SAVED_REQUESTS")
    UX_SAVED_REQUESTS,

    @SerializedName("UX_START_GLOBAL_TIMER")
    UX_START_GLOBAL_TIMER
}
