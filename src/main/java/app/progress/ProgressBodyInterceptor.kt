/*
 * Passes each request on through the chain. When its body is a ProgressRequestBody, the request is
 * rebuilt with the same method and that body before proceeding, and requests without a body go
 * through untouched.
 */
package app.progress

import okhttp3.Interceptor
import okhttp3.Response

class ProgressBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body ?: return chain.proceed(request)

        return chain.proceed(
            if (requestBody is ProgressRequestBody) {
                request
                    .newBuilder()
                    .method(request.method, requestBody)
                    .build()
            } else {
                request
            }
        )
    }
}
