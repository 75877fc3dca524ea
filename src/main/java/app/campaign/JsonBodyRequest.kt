package app.campaign

/**
 * POST request with a JSON-encoded body.
 */
internal class JsonBodyRequest<T>(
    url: ApiConfig.UrlBuilder,
    private val body: Any?,
    typeOfT: Class<*>,
    listener: pa.k_2.b_2<T>?,
    errorListener: pa.k_2.a_2
) : GsonRequest<T>(1 /* POST */, url.build(), typeOfT, listener, errorListener) {

    /**
     * If toJson yields null the body is empty; otherwise the JSON text is sent as UTF-8 bytes.
     */
    override fun getBody(): ByteArray =
        (gson.toJson(body) ?: "").toByteArray(Charsets.UTF_8)
}
