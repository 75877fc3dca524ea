/*
 * Reports JSON-RPC error responses to analytics. When a response carries an error, Gson parses it
 * into a WebSocketError, SocketErrorCode maps it to a SocketError, and the code and message go out
 * as a socketProtocolError event. Responses without an error are ignored.
 */
package app.otr.events

import app.platform.AccountAnalytics
import app.socket.events2.ResponseHandler
import app.socketprotocol.SocketError
import app.socketprotocol.SocketErrorCode
import app.util2.JsonRpcResponse
import com.google.gson.Gson
import com.lanrevex.model.platform.WebSocketError

class ProtocolErrorTracker(
    private val analyticsTracker: AccountAnalytics
) : ResponseHandler {
    override suspend fun handleResponse(response: JsonRpcResponse) {
        if (response.error != null) {
            val webSocketError =
                Gson().fromJson(response.error.toString(),
                                                        WebSocketError::class.java)
            val socketError: SocketError =
                try {
                    SocketErrorCode.fromCode(webSocketError.code).mapToSocketError(webSocketError.message.orEmpty())
                } catch (ex: IllegalArgumentException) {
                    SocketError(webSocketError.code, webSocketError.message.orEmpty())
                }
            analyticsTracker.trackEvent("socketProtocolError", mapOf(
                "code" to socketError.code,
                "message" to socketError.message,
            ))
        }
    }
}
