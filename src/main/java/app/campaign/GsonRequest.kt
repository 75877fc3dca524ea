/*
 * Sends a Volley request and turns the response body into T with Gson, using the class passed at
 * construction as the target type. Each request gets a retry policy with a single attempt, so a
 * timeout or network failure goes straight to the error listener. Cancellation and delivery share
 * one lock, so once cancel has cleared the listener, no later response reaches it. Every request
 * sends the same two fixed headers.
 */
package app.campaign

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.HashMap

internal open class GsonRequest<T : Any>(
    method: Int,
    url: String,
    typeOfT: Class<*>,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener
) : Request<T>(method, url, errorListener) {

    private var type: Type = typeOfT
    private val lock: Any = Any()
    var gson: Gson = SdkHolder.component.getGson()
        private set

    init {
        // socketTimeout is turned into milliseconds, so a value of 30 gives a 30000 ms timeout.
        // With 0 retries and a 1.0 multiplier, that timeout is used once.
        setRetryPolicy(
            DefaultRetryPolicy(
                CampaignFactory.createDefaultConfig().socketTimeout * 1000,
                0,
                1.0f
            )
        )
    }

    private var listener: Response.Listener<T>? = listener

    override fun cancel() {
        super.cancel()
        synchronized(lock) {
            // Clearing the listener under the lock is what stops a response that is already being
            // delivered from reaching a canceled caller.
            this.listener = null
        }
    }

    override fun deliverResponse(response: T?) {
        var listener: Response.Listener<T>?
        synchronized(lock) {
            // The listener is copied under the lock and called outside it, so the callback does
            // not run while holding the lock.
            listener = this.listener
        }
        if (listener != null) listener!!.onResponse(response)
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers.put("Content-Type", "application/json;charset=utf-8")
        headers.put("X-SDK-Version", "1.0.0")
        return headers
    }

    /**
     * The charset comes from the response headers, with UTF-8 as the fallback. Any failure while
     * decoding or parsing becomes a VolleyError, and a null response skips parsing and leaves the
     * data null.
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<T> {
        var gsonData: T? = null
        if (response != null) {
            try {
                val parsed = String(
                    response.data,
                    Charset.forName(
                        HttpHeaderParser.parseCharset(
                            response.headers,
                            Charsets.UTF_8.name()
                        )
                    )
                )
                gsonData = gson.fromJson<T>(parsed, this.type)
            } catch (e: java.lang.Exception) {

                // Wraps the exception itself as the cause.
                return Response.error(VolleyError(e))
            }
        }

        return Response.success(
            gsonData,
            HttpHeaderParser.parseCacheHeaders(response)
        )
    }
}
