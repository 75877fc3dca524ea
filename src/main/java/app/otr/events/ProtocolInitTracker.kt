/*
 * Sends a socketProtocolInitialized analytics event when a response id resolves to the INIT socket
 * event. Other events are ignored, and an id rejected by the lookup with IllegalArgumentException
 * returns at once.
 */
package app.otr.events

import app.platform.AccountAnalytics
import app.socket.events2.ResponseHandler
import app.socketprotocol.SocketEvent
import app.util2.JsonRpcResponse

class ProtocolInitTracker(
    private val analyticsTracker: AccountAnalytics
) : ResponseHandler {
    override suspend fun handleResponse(response: JsonRpcResponse) {
        val event = try {
            SocketEvent.findByEventName(response.id)
        } catch (ex: IllegalArgumentException) {
            return
        }

        when (event) {
            SocketEvent.INIT -> {
                analyticsTracker.trackEvent("socketProtocolInitialized")
            }
            else -> {
            }
        }
    }
}
