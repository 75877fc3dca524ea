/*
 * Wraps the three possible social sign-in outcomes; each defaults to null, so callers must check
 * which one is present.
 */
package com.lanrevex.network.api.models.auth.response

import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import com.lanrevex.network.api.models.auth.response.auth_result.SocialInfoResponse
import com.lanrevex.network.api.models.auth.response.auth_result.UnboundUserExistsResponse

data class SocialAuthResponse(
    val auth: AuthResponse? = null,
    val socialInfo: SocialInfoResponse? = null,
    val unboundUserExists: UnboundUserExistsResponse? = null
)
