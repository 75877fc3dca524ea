/*
 * Sends a POST whose body is the given object, serialised to JSON by the inherited gson and
 * encoded as UTF-8 bytes.
 */
package app.campaign

import com.android.volley.Response

/**
 * POST request with a JSON-encoded body.
 */
internal class JsonBodyRequest<T : Any>(
    url: ApiConfig.UrlBuilder,
    private val body: Any?,
    typeOfT: Class<*>,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener
) : GsonRequest<T>(1 /* POST */, url.build(), typeOfT, listener, errorListener) {

    override fun getBody(): ByteArray =
        (gson.toJson(body) ?: "").toByteArray(Charsets.UTF_8)
}
