package com.lanrevex.data.feature.campaing.model

import json.JsonName

/**
 * Holds the "result" string returned when registering a user.
 */
data class RegisterUserResponse(
        @JsonName("result")
        val result: String,
)
