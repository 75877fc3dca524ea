package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * One input of a server-described form: its name, texts, current value, validation (required,
 * regexp and its message, the server's error) and mask.
 */
data class FormField(
    @SerializedName("name") val name: String = "",
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("required") val required: Boolean = false,
    @SerializedName("readOnly") val readOnly: Boolean = false,
    @SerializedName("regexp") val regexp: String? = null,
    @SerializedName("runtimeValidationError") val runtimeValidationError: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("mask") val mask: String? = null
)
