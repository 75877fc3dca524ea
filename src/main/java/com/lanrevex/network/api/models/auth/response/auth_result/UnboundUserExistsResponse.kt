package com.lanrevex.network.api.models.auth.response.auth_result

import java.io.Serializable

/**
 * The provider's email belongs to an existing user whose account is not bound to the provider yet.
 */
class UnboundUserExistsResponse : IAuthResponse, Serializable
