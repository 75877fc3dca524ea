/*
 * Contract for decoding raw response bytes into a JsonRpcResponse.
 */
package app.rpc2

import jsonrpc.JsonRpcResponse

interface ResponseParser {
    fun parse(data: ByteArray): JsonRpcResponse
}
