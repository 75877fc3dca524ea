/*
 * Decodes the response bytes as UTF-8 text and has Gson build a JsonRpcResponse from it.
 */
package app.rpc2

import com.google.gson.Gson
import jsonrpc.JsonRpcResponse

class GsonResponseParser : ResponseParser {
    private val gson = Gson()

    override fun parse(data: ByteArray): JsonRpcResponse =
        gson.fromJson(data.decodeToString(), JsonRpcResponse::class.java)
}
