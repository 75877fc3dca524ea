package jsonrpc

import com.google.gson.JsonElement
import com.lanrevex.core.jsonrpc.domain.exceptions.JsonRpcException

/**
 * A JSON-RPC 2.0 reply as Gson reads it: the result on success, else the error.
 */
data class JsonRpcResponse(
    val id: Long? = null,
    val result: JsonElement? = null,
    val error: JsonRpcError? = null,
)

/** The error member of a reply: the server's code, message and optional data. */
data class JsonRpcError(
    val code: Int,
    val message: String? = null,
    val data: JsonElement? = null,
)

/** The exception a failed call throws to its caller, carrying the server's code and message. */
fun JsonRpcError.getJsonRpcHighLevelExceptionInstance(): JsonRpcException = JsonRpcException(code, message)
