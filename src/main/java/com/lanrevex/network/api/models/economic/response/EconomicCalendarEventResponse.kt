/*
 * Maps one economic calendar event from JSON through Gson, binding each property to the key of the
 * same name.
 */
package com.lanrevex.network.api.models.economic.response

import com.google.gson.annotations.SerializedName

/**
 * Only actual, consensus and previous are declared nullable, so only those three are typed to hold
 * a missing or null value.
 */
data class EconomicCalendarEventResponse(
    @SerializedName("id") val id: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("impact") val impact: Byte,
    @SerializedName("time") val time: Long,
    @SerializedName("actual") val actual: String?,
    @SerializedName("consensus") val consensus: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("unit") val unit: String,
    @SerializedName("postfix") val postfix: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("country") val country: String,
    @SerializedName("previewRevisedFromValue") val previewRevisedFromValue: String,
)
