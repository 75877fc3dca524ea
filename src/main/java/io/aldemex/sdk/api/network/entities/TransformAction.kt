/*
 * Transform actions; Gson reads JSON "show" and "transition" into these.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class TransformAction {
    @SerializedName("show")
    SHOW,

    @SerializedName("transition")
    TRANSITION
}
