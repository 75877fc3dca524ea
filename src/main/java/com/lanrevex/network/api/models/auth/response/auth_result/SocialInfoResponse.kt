package com.lanrevex.network.api.models.auth.response.auth_result

import java.io.Serializable

/**
 * What the provider knows of a user who has no account yet; it prefills the registration form.
 */
data class SocialInfoResponse(
    val socialToken: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val countryCode: String?,
    val city: String?,
    val address: String?,
    val phone: String?,
    val birthday: Long?,
) : IAuthResponse, Serializable
