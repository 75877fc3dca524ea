/*
 * kotlinx-serialized access token and its unsigned expiry; neither field has a default.
 */
package com.lanrevex.network.api.models.call.response

import kotlinx.serialization.Serializable

@Serializable
data class GetAccessTokenResponse(
    val token: String,
    val expiresAt: UInt
)
