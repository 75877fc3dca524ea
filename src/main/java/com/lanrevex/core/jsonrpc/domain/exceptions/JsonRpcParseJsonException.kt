package com.lanrevex.core.jsonrpc.domain.exceptions

/**
 * A JSON-RPC result that could not be read as the type the called method returns.
 */
class JsonRpcParseJsonException(
    message: String,
    cause: Throwable,
    val methodName: String,
    val parsedType: String,
) : RuntimeException(message, cause)
