/*
 * Adds the provider's current token as an x-api-token header to each outgoing request before
 * passing it on.
 */
package app.support

import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(
    private val tokenProvider: TokenProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .addHeader("x-api-token", tokenProvider.getToken())
            .build()

        return chain.proceed(request)
    }

}
