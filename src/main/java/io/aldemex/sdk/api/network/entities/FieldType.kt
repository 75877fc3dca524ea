/*
 * Kinds of page field. Gson maps each one to and from the lower-case JSON string in its
 * SerializedName, such as radio_buttons for RADIO_BUTTONS, both in campaigns and in reported
 * answers.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class FieldType {
    @SerializedName("header")
    HEADER,

    @SerializedName("text")
    TEXT,

    @SerializedName("email")
    EMAIL,

    @SerializedName("comment")
    COMMENT,

    @SerializedName("nps")
    NPS,

    @SerializedName("smiles")
    SMILES,

    @SerializedName("rating")
    RATING,

    @SerializedName("image")
    IMAGE,

    @SerializedName("radio_buttons")
    RADIO_BUTTONS,

    @SerializedName("check_boxes")
    CHECK_BOXES,

    @SerializedName("screenshot")
    SCREENSHOT
}
