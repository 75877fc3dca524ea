/*
 * Serializable bundle of social sign-in data that is passed through fragment arguments.
 */
package app.auth.social

import app.core.SocialProvider
import com.lanrevex.network.api.models.auth.response.auth_result.SocialInfoResponse
import java.io.Serializable

data class SocialDescriptor(
    val accessToken: String?,
    val provider: SocialProvider?,
    val info: SocialInfoResponse,
    val isCompleteOauthRequest: Boolean,
) : Serializable
