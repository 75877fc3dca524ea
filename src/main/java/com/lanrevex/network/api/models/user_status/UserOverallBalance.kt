package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The user's overall balance that the status plans count, in cents.
 */
data class UserOverallBalance(
    @SerializedName("amount") val amount: Int? = null
)
