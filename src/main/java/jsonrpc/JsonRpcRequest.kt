package jsonrpc

/**
 * A JSON-RPC 2.0 call as the proxy builds it: its id, the remote method and the named params.
 */
data class JsonRpcRequest(
    val id: Long,
    val method: String,
    val params: Map<String, Any?>,
) {
    val jsonrpc: String get() = VERSION

    companion object {
        const val VERSION = "2.0"
    }
}
