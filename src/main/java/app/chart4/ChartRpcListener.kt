/*
 * Receives the three JSON-RPC message kinds, notifications, responses and requests, each through
 * its own callback.
 */
package app.chart4

import app.util2.JsonRpcNotification
import app.util2.JsonRpcRequest
import app.util2.JsonRpcResponse

interface ChartRpcListener {
    fun onNotification(notification: JsonRpcNotification)
    fun onResponse(response: JsonRpcResponse)
    fun onRequest(request: JsonRpcRequest)
}
