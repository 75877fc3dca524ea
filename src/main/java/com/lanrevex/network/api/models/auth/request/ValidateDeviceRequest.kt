package com.lanrevex.network.api.models.auth.request

/**
 * The one-time code that confirms a new device.
 */
data class ValidateDeviceRequest(
    val otp: String,
)
