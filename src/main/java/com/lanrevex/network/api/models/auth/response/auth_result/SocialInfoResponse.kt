package com.lanrevex.network.api.models.auth.response.auth_result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The profile a social provider gave for a user who has no account yet, to prefill registration.
 */
data class SocialInfoResponse(
    @SerializedName("socialId") val socialId: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("avatar") val avatar: String? = null
) : IAuthResponse, Serializable
