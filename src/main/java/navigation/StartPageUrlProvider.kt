/*
 * Parses a fixed start-page address, returning null if it is not a valid HTTP URL.
 */
package navigation

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object StartPageUrlProvider {
    fun getStartPageUrl(): HttpUrl? {
        return "https://my.trading.example/start".toHttpUrlOrNull()
    }
}
