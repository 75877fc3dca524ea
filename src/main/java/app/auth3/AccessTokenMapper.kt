/*
 * Converts a network access-token response into the app's AccessToken, copying the token and
 * expiry unchanged.
 */
package app.auth3

import app.call.AccessToken
import com.lanrevex.network.api.models.call.response.GetAccessTokenResponse

class AccessTokenMapper {
    fun toAccessToken(input: GetAccessTokenResponse): AccessToken {
        return AccessToken(
            token = input.token,
            expiresAt = input.expiresAt
        )
    }
}
