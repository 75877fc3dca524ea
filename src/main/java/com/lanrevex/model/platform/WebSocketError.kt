package com.lanrevex.model.platform

import com.google.gson.annotations.SerializedName

/**
 * The error of a platform socket response: its code and message.
 */
data class WebSocketError(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null
)
