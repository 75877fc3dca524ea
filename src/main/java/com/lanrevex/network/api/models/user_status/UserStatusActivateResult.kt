/*
 * The outcome of activating a status plan, as a status string.
 */
package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

data class UserStatusActivateResult(
    @field:SerializedName("resultStatus") val resultStatus: String? = null,
)
