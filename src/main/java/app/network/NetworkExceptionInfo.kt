package app.network

import ec0.d0_2

data class NetworkExceptionInfo(
    val response: d0_2,
    val requestMethod: String,
    val requestUrl: String,
) {
    override fun toString(): String {
        return "NetworkExcInfo(response=$response, requestMethod=$requestMethod, requestUrl=$requestUrl)"
    }
}
