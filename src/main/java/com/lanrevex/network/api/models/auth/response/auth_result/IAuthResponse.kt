package com.lanrevex.network.api.models.auth.response.auth_result

/**
 * What a social sign-in answers: a login (AuthResponse), the profile to register with
 * (SocialInfoResponse), or an existing user to bind the social account to (UnboundUserExistsResponse).
 */
interface IAuthResponse
