/*
 * Handles JSON-RPC responses whose id names a socket event and writes them to logcat. For a
 * connect event it also logs the current FACADE and EVENT connection states held by
 * ConnectionStateHolder. Unmatched events fall through to an empty branch. Any throwable raised
 * while mapping or logging, including one from fromEventName, is wrapped in
 * TradingResponseException and sent to the error reporter rather than rethrown.
 */
package app.socket.events

import android.util.Log
import app.core.ErrorReporter
import app.socket.SocketEvent
import app.socket.SocketSessionManager
import app.socket.events2.ResponseHandler
import app.trading3.ConnectionStateHolder
import app.util2.JsonRpcResponse
import com.lanrevex.data.network.TradingResponseException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SocketConnectionEventLogger(
    private val connectionStateHolder: ConnectionStateHolder,
) : ResponseHandler, KoinComponent {

    /**
     * Resolved lazily from Koin, so the lookup happens only on the first failure.
     */
    private val crashReporter by inject<ErrorReporter>()

    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            // The event is chosen by the response id, not by anything in the result payload.
            val event = SocketEvent.fromEventName(response.id)
            when (event) {
                SocketEvent.CHANGE_SYMBOL -> {
                    Log.d("SocketEvent", response.result.toString())
                }

                SocketEvent.CONNECT -> {
                    Log.d("SocketEvent", "Socket is connected")
                    // Both states are read when this response is handled, so the log shows the
                    // holder's view at that moment.
                    val socketFacadeState = connectionStateHolder.getState(SocketSessionManager.ConnectionType.FACADE)
                    val socketEventState = connectionStateHolder.getState(SocketSessionManager.ConnectionType.EVENT)
                    Log.d(
                        "C_PR_DEBUG",
                        "SocketFacade EVENT_CONNECT socketFacadeState=$socketFacadeState socketEventState=$socketEventState"
                    )
                }

                SocketEvent.RECONNECT_ATTEMPT -> {
                    Log.d("SocketEvent", "EVENT_RECONNECT_ATTEMPT ${response.result}")
                    Log.d("C_PR_DEBUG", "SocketEvent EVENT_RECONNECT_ATTEMPT")
                }

                SocketEvent.RECONNECT_FAILED -> {
                    Log.d("SocketEvent", "Error(Connect)${response.result}")
                    Log.d("C_PR_DEBUG", "SocketEvent EVENT_RECONNECT_FAILED")
                }

                SocketEvent.ERROR -> {
                    Log.d("SocketEvent", "Connect timeout disconnect")
                    Log.d("C_PR_DEBUG", "SocketEvent EVENT_CONNECT_TIMEOUT")
                }

                SocketEvent.CONNECT_ERROR -> {
                    Log.d("SocketEvent", "Error ${response.result}")
                    Log.d("C_PR_DEBUG", "SocketEvent EVENT_ERROR")
                }

                SocketEvent.DISCONNECT -> {
                    Log.d("C_PR_DEBUG", "SocketEvent EVENT_DISCONNECT")
                    Log.d("SocketEvent", "Disconnect")
                }

                SocketEvent.UPDATE_ORDER -> {
                    Log.d("SocketEvent", response.result.toString())
                }

                else -> {}
            }
        } catch (e: Throwable) {
            // The message embeds the whole response, so the report carries the payload that
            // failed.
            crashReporter.reportError(
                TradingResponseException(
                    "Error on facade response handling: $response}",
                    e,
                ),
            )
        }
    }
}
