/*
 * Tells whether registering the user for a campaign succeeded.
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @field:SerializedName("success") val success: Boolean = false,
)
