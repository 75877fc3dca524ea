package app.support

import com.lanrevex.utils.network.TokenDeadException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Reports failed requests and notifies the token expiration handler on HTTP 401 responses (or the
 * TokenDeadException they become).
 */
class TokenExpirationInterceptor(
    private val logger: app.core.ErrorReporter,
    private val tokenExpirationHandler: ResettableState
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = try {
            chain.proceed(originalRequest)
        } catch (e: IOException) {
            logger.reportRequestError(e, originalRequest, false)
            // The connectivity interceptor inside this one turns a 401 into TokenDeadException.
            if (e is TokenDeadException) tokenExpirationHandler.reset()
            throw e
        } catch (e: Exception) {
            logger.reportError(e, true)
            throw e
        }
        // Only a 401 resets the handler, and the response is returned unchanged either way.
        if (response.code == 401) {
            tokenExpirationHandler.reset()
        }
        return response
    }
}
