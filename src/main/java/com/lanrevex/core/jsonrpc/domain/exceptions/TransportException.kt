package com.lanrevex.core.jsonrpc.domain.exceptions

import okhttp3.Response

/**
 * A JSON-RPC call whose HTTP reply was not a success: the status code and the unread response.
 */
class TransportException(
    val httpCode: Int,
    val response: Response,
    message: String,
) : RuntimeException(message)
