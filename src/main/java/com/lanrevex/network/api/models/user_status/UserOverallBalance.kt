package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The user's overall balance that the plans are measured against; compared as a whole to tell
 * whether it changed.
 */
data class UserOverallBalance(
    @field:SerializedName("amount") val amount: Long? = null,
    @field:SerializedName("currency") val currency: String? = null,
)
