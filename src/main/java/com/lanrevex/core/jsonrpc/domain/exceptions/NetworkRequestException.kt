package com.lanrevex.core.jsonrpc.domain.exceptions

import java.io.IOException

/**
 * A JSON-RPC call that never got an HTTP reply; the cause is the network failure.
 */
class NetworkRequestException(message: String, cause: Throwable) : IOException(message, cause)
