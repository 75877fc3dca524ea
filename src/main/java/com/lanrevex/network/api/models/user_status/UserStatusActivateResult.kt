package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The answer to activating the user's status plan.
 */
data class UserStatusActivateResult(
    @SerializedName("resultStatus") val resultStatus: String? = null
)
