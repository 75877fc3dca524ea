/*
 * Terminal interceptor that sends the chain's request straight to the transport and returns its
 * response without calling further interceptors.
 */
package app.jsonrpc

import app.rpc.RpcInterceptor
import app.rpc.RpcTransport
import jsonrpc.JsonRpcResponse

internal class ClientCallInterceptor(
    private val client: RpcTransport
) : RpcInterceptor {
    override fun intercept(chain: RpcInterceptor.Chain): JsonRpcResponse {
        return client.execute(chain.request())
    }
}
