/*
 * Watches socket responses for the connect-error event. When the server's error string is
 * "unauthorized", it resets the injected connection state. In either case it emits the response id
 * to the shared error flow. Other events are ignored, and any throw is reported rather than
 * propagated.
 */
package app.socket.events

import kotlinx.coroutines.flow.MutableSharedFlow
import app.core.ErrorReporter
import app.search.NotifyMessage
import app.socket.SocketEvent
import app.socket.events2.ResponseHandler
import app.support.ResettableState
import app.util2.JsonRpcResponse
import com.lanrevex.data.network.TradingResponseException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtpErrorResponseHandler(
    private val errorFlow: MutableSharedFlow<NotifyMessage>
) : ResponseHandler, KoinComponent {

    private val connectionManager: ResettableState by inject()

    private val errorReporter: ErrorReporter by inject()

    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            val event = SocketEvent.fromEventName(response.id)

            when(event) {
                SocketEvent.CONNECT_ERROR -> {
                    // A null error object or a missing "error" key gives null, so the reset is
                    // skipped but the message below is still emitted.
                    val error = response.error?.optString("error", null)
                    if (error == "unauthorized")
                        connectionManager.reset()

                    errorFlow.emit(NotifyMessage(response.id))
                }
                else -> {}
            }
        } catch (e: Throwable) {
            errorReporter.reportError(TradingResponseException("Error on facade response handling: $response}", e))
        }
    }
}
