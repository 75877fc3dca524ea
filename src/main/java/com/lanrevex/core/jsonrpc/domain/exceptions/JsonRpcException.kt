package com.lanrevex.core.jsonrpc.domain.exceptions

/**
 * An error reply of a JSON-RPC call: the server's error code and message.
 */
open class JsonRpcException(
    val code: Int,
    message: String?,
) : RuntimeException(message)
