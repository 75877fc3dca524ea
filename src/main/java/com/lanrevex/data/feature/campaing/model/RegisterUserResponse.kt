/*
 * Gson model of a registration reply carrying a single result string.
 */
package com.lanrevex.data.feature.campaing.model

import com.google.gson.annotations.SerializedName as JsonName

data class RegisterUserResponse(
        @JsonName("result")
        val result: String,
)
