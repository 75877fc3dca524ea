package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A social provider by name and whether the user's account is linked to it.
 */
data class ConnectedSocialAnswer(
    @SerializedName("provider") val provider: String = "",
    @SerializedName("isConnected") val isConnected: Boolean = false
)
