/*
 * How a transform condition tests a field; Gson maps each lowercase JSON name here.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class TransformRule {
    @SerializedName("equal")
    EQUAL,

    @SerializedName("filled")
    FILLED,

    @SerializedName("contain")
    CONTAIN,

    @SerializedName("unfilled")
    UNFILLED
}
