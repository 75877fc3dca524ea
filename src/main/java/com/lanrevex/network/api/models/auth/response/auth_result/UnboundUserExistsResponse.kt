package com.lanrevex.network.api.models.auth.response.auth_result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user with this e-mail exists but has no link to the social account yet.
 */
data class UnboundUserExistsResponse(
    @SerializedName("email") val email: String? = null
) : IAuthResponse, Serializable
