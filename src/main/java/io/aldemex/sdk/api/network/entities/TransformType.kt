/*
 * The kind of target a transform acts on; Gson maps each lowercase JSON name here.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class TransformType {
    @SerializedName("field")
    FIELD,

    @SerializedName("button")
    BUTTON,

    @SerializedName("page")
    PAGE,

    @SerializedName("url")
    URL,

    @SerializedName("deeplink")
    DEEPLINK
}
