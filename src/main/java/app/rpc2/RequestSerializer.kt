/*
 * Contract for turning a JsonRpcRequest into its wire string; may throw JSONException.
 */
package app.rpc2

import jsonrpc.JsonRpcRequest
import org.json.JSONException

interface RequestSerializer {
    @Throws(JSONException::class)
    fun serialize(request: JsonRpcRequest): String
}
