/*
 * Bundles a social provider, its access token and the bindIfExists flag.
 */
package com.lanrevex.domain.auth.model

import app.core.SocialProvider

data class AuthSocialUserRequest(
    val provider: SocialProvider,
    val accessToken: String,
    val bindIfExists: Boolean
)
