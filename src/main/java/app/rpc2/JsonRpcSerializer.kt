/*
 * Builds a JSON-RPC request object with org.json, nesting every params entry under "params", and
 * returns it as a string.
 */
package app.rpc2

import jsonrpc.JsonRpcRequest
import org.json.JSONException
import org.json.JSONObject

class JsonRpcSerializer : RequestSerializer {
    @Throws(JSONException::class)
    override fun serialize(request: JsonRpcRequest): String {
        return JSONObject().apply {
            put("jsonrpc", request.jsonrpc)
            put("method", request.method)
            put("id", request.id)
            put("params", JSONObject().apply {
                // Empty params still yield an empty "params" object.
                request.params.forEach { (k, v) -> put(k, v) }
            })
        }.toString()
    }
}
