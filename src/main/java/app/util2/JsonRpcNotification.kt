/*
 * JSON-RPC message carrying a method and, when non-null, params, but no id.
 */
package app.util2

class JsonRpcNotification(method: String, params: Any?) : JsonRpcMessage() {
    init {
        json.put("method", method)
        params?.let {
            json.put("params", it)
        }
    }
}
