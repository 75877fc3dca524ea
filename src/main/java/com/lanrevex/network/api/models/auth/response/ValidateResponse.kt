/*
 * Gson model for a validation reply; every field has a default, so absent keys give false or null.
 */
package com.lanrevex.network.api.models.auth.response

import com.google.gson.annotations.SerializedName

data class ValidateResponse(
    @SerializedName("isValid") val isValid: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("email") val email: String? = null
)
