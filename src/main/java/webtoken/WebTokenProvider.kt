/*
 * Supplies a WebToken through a suspending call.
 */
package webtoken

import com.lanrevex.network.api.models.webtoken.WebToken

interface WebTokenProvider {
    suspend fun getWebToken(): WebToken
}
