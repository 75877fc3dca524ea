package com.lanrevex.network.api.models.auth.request

import com.google.gson.annotations.SerializedName

/**
 * The one-time code sent to confirm a new device.
 */
data class ValidateDeviceRequest(
    @field:SerializedName("otp")
    val otp: String
)
