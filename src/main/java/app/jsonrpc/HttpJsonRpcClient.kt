/*
 * Sends one JSON-RPC request as an HTTP POST to a single fixed URL and parses the reply. The
 * request is serialized to text, then to bytes, and posted through the OkHttp client under
 * Firebase Performance monitoring. The body bytes go to the response parser. Failures surface as
 * separate exceptions for network errors, non-2xx statuses and a missing body.
 */
package app.jsonrpc

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lanrevex.core.jsonrpc.domain.exceptions.NetworkRequestException
import com.lanrevex.core.jsonrpc.domain.exceptions.TransportException
import app.rpc.RpcTransport
import app.rpc2.GsonResponseParser
import app.rpc2.JsonRpcSerializer
import app.rpc2.RequestSerializer
import app.rpc2.ResponseParser
import jsonrpc.JsonRpcRequest
import jsonrpc.JsonRpcResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** This is a implementation of [RpcTransport] of performing JsonRpcRequest via HTTP */
class HttpJsonRpcClient(
    private val baseUrl: String,
    private val okHttpClient: OkHttpClient,
    private val requestConverter: RequestSerializer = JsonRpcSerializer(),
    private val responseParser: ResponseParser = GsonResponseParser(),
) : RpcTransport {

    override fun execute(jsonRpcRequest: JsonRpcRequest): JsonRpcResponse {
        val requestBody = requestConverter.serialize(jsonRpcRequest)
            .toByteArray()
            .toRequestBody()

        val request = Request.Builder()
            .post(requestBody)
            .url(baseUrl)
            .build()

        val response: Response = try {
            FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
        } catch (exception: Exception) {
            // Any exception from the call is rewrapped, with the cause kept, so callers see a
            // single network error type.
            throw NetworkRequestException("Network error: ${exception.message}", exception)
        }

        if (!response.isSuccessful) {
            // Any status outside 200..299 fails. For example, a 503 gives "HTTP 503. " followed by
            // the reason phrase, and the raw response travels with the exception.
            val exceptionMessage = "HTTP ${response.code}. ${response.message}"
            throw TransportException(
                response.code,
                response,
                exceptionMessage
            )
        }

        val jsonRpcResponse = response.body
            ?.bytes()
            ?.let(responseParser::parse)
        // A null body makes the call fail with IllegalStateException instead of returning null.
        return checkNotNull(jsonRpcResponse) { "Response body is null" }
    }
}
