/*
 * A hook that takes a chain exposing the current JSON-RPC request and returns a response. It may
 * throw IOException or JSONException.
 */
package app.rpc

import jsonrpc.JsonRpcRequest
import jsonrpc.JsonRpcResponse
import org.json.JSONException
import java.io.IOException

interface RpcInterceptor {
    interface Chain {
        fun request(): JsonRpcRequest
    }
    
    @Throws(IOException::class, JSONException::class)
    fun intercept(chain: Chain): JsonRpcResponse
}
