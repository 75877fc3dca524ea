/*
 * A callback for raw chart message strings: plain ones, ones tagged with a method name, and
 * per-method errors.
 */
package app.chart4

import org.json.JSONException

interface RpcSink {
    @Throws(JSONException::class)
    fun onMessage(message: String)

    @Throws(JSONException::class)
    fun onMethodMessage(method: String, message: String)

    @Throws(JSONException::class)
    fun onMethodError(method: String, message: String)
}
