/*
 * An OkHttp interceptor adds an external-source header to requests whose host matches the
 * configured feed API value. The header carries the app flavor's domain name. The host comparison
 * ignores case, and every other request is forwarded untouched.
 */
package app.feed2

import app.flavor.FlavorConfig
import app.util2.AppConfig2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ExternalSourceInterceptor : Interceptor {

    // Only requests to the feed API host get the external source header.
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val targetHost = AppConfig2.feedApiUrl

        return if (targetHost.equals(originalRequest.url.host, ignoreCase = true)) {
            val modifiedRequest = originalRequest.addExternalSourceHeader()
            chain.proceed(modifiedRequest)
        } else {
            chain.proceed(originalRequest)
        }
    }

    /**
     * header() replaces any earlier value of this name instead of appending a second copy, so a
     * request that already has the header still ends up with one value.
     */
    fun Request.addExternalSourceHeader(): Request {
        return newBuilder()
            .header("x-api-external-source", FlavorConfig.get().domainFlavorName)
            .build()
    }

    companion object
}
