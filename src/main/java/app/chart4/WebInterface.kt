package app.chart4

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.util2.JsonRpcNotification
import app.util2.JsonRpcRequest
import app.util2.JsonRpcResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * The bridge between the chart page and the app. The page posts each JSON-RPC message to
 * [postMessage] (the object is added to the WebView as "messageHandlers"): replies go to the
 * sink's onMessage, requests to onMethodMessage and notifications to onMethodError, the way the
 * chart component reads them. The app's messages are posted to the page's window.
 */
class WebInterface : ChartRpcListener {
    var sink: RpcSink? = null

    private var webView: WebView? = null

    fun attach(view: WebView?) {
        webView = view
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        try {
            val json = JSONObject(message)
            val method = json.optString("method")
            when {
                method.isEmpty() -> sink?.onMessage(message)
                json.has("id") -> sink?.onMethodMessage(method, message)
                else -> sink?.onMethodError(method, message)
            }
        } catch (e: JSONException) {
            Log.w("Chart", "Unreadable chart message $message", e)
        }
    }

    override fun onNotification(notification: JsonRpcNotification) = send(notification.toString())

    override fun onResponse(response: JsonRpcResponse) = send(response.toString())

    override fun onRequest(request: JsonRpcRequest) = send(request.toString())

    private fun send(message: String) {
        val view = webView ?: return
        view.post { view.evaluateJavascript("window.postMessage($message, '*')", null) }
    }
}
