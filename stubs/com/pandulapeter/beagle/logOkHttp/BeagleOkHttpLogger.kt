// Part of the Beagle stand-in (see com.pandulapeter.beagle.Beagle): an OkHttp interceptor that keeps
// the requests passing through it, for the network log module.
package com.pandulapeter.beagle.logOkHttp

import okhttp3.Interceptor
import okhttp3.Response

object BeagleOkHttpLogger {

    val entries = mutableListOf<String>()

    val logger: Interceptor = Interceptor { chain ->
        val request = chain.request()
        val response: Response = chain.proceed(request)
        synchronized(entries) { entries += "${request.method} ${request.url} -> ${response.code}" }
        response
    }
}
