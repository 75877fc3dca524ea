/*
 * A Volley POST request that sends one screenshot result as a UTF-8 JSON body, serialized with the
 * Gson of the SDK component held in SdkHolder, and hands success to the given listener. Failures
 * go to the error listener passed to the Request constructor. SdkHolder.component must be set
 * before Volley asks for the body.
 */
package app.campaign

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import io.aldemex.sdk.api.network.entities.PostScreenshotResponse
import io.aldemex.sdk.api.network.entities.ScreenshotResult

/**
 * Uploads one screenshot as JSON. The server's answer carries no body the SDK reads: any success
 * is reported with its HTTP status code.
 */
internal class ScreenshotRequest(
    private val screenshot: ScreenshotResult,
    url: String,
    private val listener: Response.Listener<PostScreenshotResponse>,
    errorListener: Response.ErrorListener
) : Request<PostScreenshotResponse>(Method.POST, url, errorListener) {

    override fun getBodyContentType(): String = "application/json;charset=utf-8"

    override fun getBody(): ByteArray =
        SdkHolder.component.getGson().toJson(screenshot).toByteArray(Charsets.UTF_8)

    /**
     * The status code is turned into the response's text, so 200 gives "200". Cache entries are
     * read from the response headers in Volley's usual way.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<PostScreenshotResponse> =
        Response.success(
            PostScreenshotResponse(response.statusCode.toString()),
            HttpHeaderParser.parseCacheHeaders(response)
        )

    override fun deliverResponse(response: PostScreenshotResponse) {
        listener.onResponse(response)
    }
}
