/*
 * Supplies web tokens by passing each suspending request straight to the web token API, with no
 * caching.
 */
package web.auth

import com.lanrevex.network.api.WebTokenApi
import com.lanrevex.network.api.models.webtoken.WebToken
import webtoken.WebTokenProvider

class WebTokenRepositoryImpl(
    private val api: WebTokenApi
) : WebTokenProvider {
    override suspend fun getWebToken(): WebToken {
        return api.getWebToken()
    }
}
