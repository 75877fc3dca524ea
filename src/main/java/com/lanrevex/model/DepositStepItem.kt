package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One step of how a deposit works: its text, an optional link and an icon name.
 */
data class DepositStepItem(
    @SerializedName("text") val text: String = "",
    @SerializedName("url") val url: String? = null,
    @SerializedName("icon") val icon: String? = null
) : Serializable
