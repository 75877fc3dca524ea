/*
 * Sends one JSON-RPC request and returns its response. It may throw IOException or JSONException.
 */
package app.rpc

import jsonrpc.JsonRpcRequest
import jsonrpc.JsonRpcResponse
import org.json.JSONException
import java.io.IOException

interface RpcTransport {
    @Throws(IOException::class, JSONException::class)
    fun execute(jsonRpcRequest: JsonRpcRequest): JsonRpcResponse
}
