/*
 * Holds an OkHttp response together with its request's method and URL; toString labels it
 * NetworkExcInfo.
 */
package app.network

import okhttp3.Response

data class NetworkExceptionInfo(
    val response: Response,
    val requestMethod: String,
    val requestUrl: String,
) {
    override fun toString(): String {
        return "NetworkExcInfo(response=$response, requestMethod=$requestMethod, requestUrl=$requestUrl)"
    }
}
