package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * A prize winner as shown to other users.
 */
data class Winner(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("fullName") val fullName: String = "",
    @SerializedName("email") val email: String = ""
)
