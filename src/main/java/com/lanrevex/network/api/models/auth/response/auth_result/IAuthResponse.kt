package com.lanrevex.network.api.models.auth.response.auth_result

/**
 * One answer of a social sign-in: a login (AuthResponse), a registration to complete
 * (SocialInfoResponse) or an existing user to bind (UnboundUserExistsResponse).
 */
interface IAuthResponse
