package com.lanrevex.network.api.models.checklist

import com.google.gson.annotations.SerializedName

/**
 * DTO representing a link in the checklist.
 *
 * @property value The value of the link.
 * @property isBlank Whether the link is blank or not.
 */
data class Link(
    @SerializedName("value")
    val value: String = "",
    @SerializedName("isBlank")
    val isBlank: Boolean = false
)
