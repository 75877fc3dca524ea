/*
 * Holds an access token, its social provider and an unbound-user response as one Serializable
 * data-class value.
 */
package app.auth.social

import app.core.SocialProvider
import com.lanrevex.network.api.models.auth.response.auth_result.UnboundUserExistsResponse
import java.io.Serializable

data class UnboundDescriptor(
    val accessToken: String,
    val provider: SocialProvider,
    val info: UnboundUserExistsResponse
) : Serializable
