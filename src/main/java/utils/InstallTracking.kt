package utils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Reports the install by requesting its tracking URL once; the answer is not read. */
fun trackInstallUrl(trackUrl: String, httpClient: OkHttpClient) {
    val request = runCatching { Request.Builder().url(trackUrl).build() }.getOrNull() ?: return
    httpClient.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {}

        override fun onResponse(call: Call, response: Response) {
            response.close()
        }
    })
}
