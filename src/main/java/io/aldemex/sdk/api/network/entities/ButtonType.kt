/*
 * Button kinds. Gson maps the JSON string button to BUTTON.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class ButtonType {
    @SerializedName("button")
    BUTTON
}
