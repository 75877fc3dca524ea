/*
 * Page kinds, read by Gson from the JSON strings regular and last.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class PageType {
    @SerializedName("regular")
    REGULAR,

    @SerializedName("last")
    LAST
}
