package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The account's margin and margin level as the platform reports them; null keeps the values held.
 */
data class MarginLevelInfo(
    @SerializedName("margin") val margin: Double? = null,
    @SerializedName("margin_level") val margin_level: Double? = null
)
