package app.chart4

import android.util.Log
import android.webkit.JavascriptInterface
import org.json.JSONException

/**
 * The object the chart page's scripts reach as "messageHandlers": each JSON-RPC message the page
 * posts goes to the chart component. The WebView calls it on its own bridge thread.
 */
class WebInterface(private val sink: RpcSink) {

    @JavascriptInterface
    fun postMessage(message: String) {
        try {
            sink.onMessage(message)
        } catch (e: JSONException) {
            Log.w("WebInterface", "Malformed chart message", e)
        }
    }
}
