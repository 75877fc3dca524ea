package app.support

import ec0.d0_2
import ec0.w_2
import java.io.IOException

/**
 * Reports failed requests and notifies the token expiration handler on HTTP 401 responses.
 */
class TokenExpirationInterceptor(
    private val logger: app.core.ErrorReporter,
    private val tokenExpirationHandler: ResettableState
) : w_2 {

    override fun intercept(chain: w_2.a_2): d0_2 {
        val originalRequest = chain.request()
        val response = try {
            chain.e(originalRequest)
        } catch (e: IOException) {
            logger.reportRequestError(e, originalRequest, false)
            throw e
        } catch (e: Exception) {
            logger.reportError(e, true)
            throw e
        }
        // Only a 401 resets the handler, and the response is returned unchanged either way.
        if (response.h() == 401) {
            tokenExpirationHandler.reset()
        }
        return response
    }
}
