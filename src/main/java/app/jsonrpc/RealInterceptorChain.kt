/*
 * Holds the request, transport, interceptor list and position for one interceptor call. The Chain
 * interface exposes only the request.
 */
package app.jsonrpc

import app.rpc.RpcInterceptor
import app.rpc.RpcTransport
import jsonrpc.JsonRpcRequest

internal data class RealInterceptorChain(
    val client: RpcTransport,
    val interceptors: List<RpcInterceptor>,
    val request: JsonRpcRequest,
    val index: Int = 0,
) : RpcInterceptor.Chain {
    override fun request(): JsonRpcRequest = request

    override fun toString(): String = "RealInterceptorChain(index=$index, interceptors=$interceptors)"
}
