/*
 * Only checks whether a response id names a known socket event. If the lookup throws
 * IllegalArgumentException, the whole response is logged as unprocessed at error level.
 */
package app.otr.events

import android.util.Log
import app.socket.events2.ResponseHandler
import app.socketprotocol.SocketEvent
import app.util2.JsonRpcResponse

class SocketMessageProcessor : ResponseHandler {
    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            SocketEvent.findByEventName(response.id)
        } catch (e: java.lang.IllegalArgumentException) {
            Log.e(SocketMessageProcessor::class.java.simpleName,
                  "Unprocessed socket message: $response")
        }
    }
}
