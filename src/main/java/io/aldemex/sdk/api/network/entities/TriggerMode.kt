package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

/**
 * PAGE is the only mode; its SerializedName annotation holds the lowercase value.
 */
enum class TriggerMode {
    @SerializedName("page")
    PAGE
}
