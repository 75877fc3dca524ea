/*
 * When a response id resolves to the INIT socket event, calls flush on the request sender. Every
 * other event does nothing, and an id rejected by the lookup ends the handler early.
 */
package app.otr.events

import app.socket.events2.RequestSender
import app.socket.events2.ResponseHandler
import app.socketprotocol.SocketEvent
import app.util2.JsonRpcResponse

class ProtocolInitRequester(private val requestService: RequestSender) : ResponseHandler {
    override suspend fun handleResponse(response: JsonRpcResponse) {
        val event = try {
            SocketEvent.findByEventName(response.id)
        } catch (ex: IllegalArgumentException) {
            return
        }

        when (event) {
            SocketEvent.INIT -> {
                requestService.flush()
            }
            else -> {
            }
        }
    }
}
