/*
 * Turns JSON-RPC error responses into notices on a shared flow. Each error is parsed with Gson,
 * mapped through SocketErrorCode, and emitted under the request-error event name. Responses
 * without an error emit nothing.
 */
package app.otr.events

import app.search.NotifyMessage
import app.socket.events2.ResponseHandler
import app.socketprotocol.SocketError
import app.socketprotocol.SocketErrorCode
import app.socketprotocol.SocketEvent
import app.util2.JsonRpcResponse
import com.google.gson.Gson
import com.lanrevex.model.platform.WebSocketError
import kotlinx.coroutines.flow.MutableSharedFlow

class RequestErrorEmitter(
    val errorFlow: MutableSharedFlow<NotifyMessage>
) : ResponseHandler {
    override suspend fun handleResponse(response: JsonRpcResponse) {
        if (response.error != null) {
            val webSocketError =
                Gson().fromJson(response.error.toString(),
                                                        WebSocketError::class.java)
            val socketError: Any =
                try {
                    SocketErrorCode.fromCode(webSocketError.code).mapToSocketError(webSocketError.message.orEmpty())
                }catch (ex: IllegalArgumentException){
                    SocketError(webSocketError.code, webSocketError.message.orEmpty())
                }
            // emit can suspend this handler, depending on how the flow's buffer is configured.
            errorFlow.emit(NotifyMessage(SocketEvent.EVENT_REQUEST_ERROR.eventName, socketError))
        }
    }
}
