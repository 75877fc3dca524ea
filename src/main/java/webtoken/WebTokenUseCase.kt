/*
 * Lets callers fetch a WebToken by invoking this use case, which delegates to WebTokenProvider.
 */
package webtoken

import com.lanrevex.network.api.models.webtoken.WebToken
import webtoken.WebTokenProvider

class WebTokenUseCase(
    private val webTokenRepository: WebTokenProvider,
) {
    suspend operator fun invoke(): WebToken = webTokenRepository.getWebToken()
}
