/*
 * Fetches an access token for this CallStatusSource: when the stored session name is non-empty, it
 * calls the API with headers taken from the stored locale and name, then maps the response.
 */
package app.auth2

import app.call.AccessToken
import app.core.SessionStore
import app.auth3.AccessTokenMapper
import app.call.CallStatusSource

import com.lanrevex.network.api.CallApi

class AccessTokenProvider(
    private val callApi: CallApi,
    private val preferences: SessionStore,
    private val accessTokenMapper: AccessTokenMapper
): CallStatusSource {

    override suspend fun getStatus(): AccessToken? {
        val userName = preferences.name
        // An empty name returns null without any network call.
        if (userName.isEmpty()) return null
        return callApi.getAccessToken(
            hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name
            )
        ).let(accessTokenMapper::toAccessToken)
    }
}
