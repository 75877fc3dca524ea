/*
 * Writes debug log lines for facade-socket responses, picking the text by mapping the response id
 * to a connection event. On connect it also reads the current state of both the facade and event
 * connections from the constructor-supplied holder, so the log shows whether the two agree.
 * Nothing is emitted or changed, and exceptions are caught and passed to the injected error
 * reporter.
 */
package app.socket.events

import android.util.Log
import app.core.ErrorReporter
import app.socket.ConnectionEvent
import app.socket.SocketSessionManager
import app.socket.events2.ResponseHandler
import app.trading3.ConnectionStateHolder
import app.util2.JsonRpcResponse
import com.lanrevex.data.network.TradingResponseException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SocketFacadeLogger(
    private val connectionStateHolder: ConnectionStateHolder
) : ResponseHandler, KoinComponent {

    private val errorReporter: ErrorReporter by inject()

    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            val event = ConnectionEvent.fromEventName(response.id)

            when(event) {
                ConnectionEvent.CONNECT -> {
                    Log.d("SocketFacade", "Facade socket is connected")
                    // DEBUG logs
                    val socketFacadeState = connectionStateHolder.getState(SocketSessionManager.ConnectionType.FACADE)
                    val socketEventState = connectionStateHolder.getState(SocketSessionManager.ConnectionType.EVENT)
                    Log.d("C_PR_DEBUG", "SocketFacade EVENT_CONNECT socketFacadeState=$socketFacadeState socketEventState=$socketEventState")
                }
                ConnectionEvent.DISCONNECT -> {
                    Log.d("SocketFacade", "Disconnect")
                    // DEBUG logs
                    Log.d("C_PR_DEBUG", "SocketFacade EVENT_DISCONNECT")
                }
                ConnectionEvent.ERROR -> {
                    // If the response carries no error object, converting the null to a string
                    // gives "null" rather than throwing.
                    val errorBody = response.error.toString()
                    Log.d("SocketFacade", "Event error: $errorBody")
                    // DEBUG logs
                    Log.d("C_PR_DEBUG", "SocketFacade EVENT_ERROR $errorBody")
                }
                ConnectionEvent.CONNECT_ERROR -> {
                    Log.d("SocketFacade", "Error(Connecting timeout)")
                    // DEBUG logs
                    Log.d("C_PR_DEBUG", "SocketFacade EVENT_CONNECT_ERROR")
                }
                ConnectionEvent.RECONNECT -> {
                    Log.d("SocketFacade", "EVENT_RECONNECT")
                    // DEBUG logs
                    Log.d("C_PR_DEBUG", "SocketFacade EVENT_RECONNECT")
                }
                ConnectionEvent.RECONNECT_ATTEMPT -> {
                    Log.d("SocketFacade", "EVENT_RECONNECT_ATTEMPT")
                    // DEBUG logs
                    Log.d("C_PR_DEBUG", "SocketFacade EVENT_RECONNECT_ATTEMPT")
                }
                ConnectionEvent.RECONNECT_FAILED -> {
                    Log.d("SocketFacade", "EVENT_RECONNECT_FAILED")
                    // DEBUG logs
                    Log.d("C_PR_DEBUG", "SocketFacade EVENT_RECONNECT_FAILED")
                }
                ConnectionEvent.RESPONSE -> {
                    // The raw result is logged as it is. RESPONSE and AUTHORIZED get only the
                    // "SocketFacade" line, not the extra "C_PR_DEBUG" line that the connection
                    // events get.
                    Log.d("SocketFacade", "Answer: ${response.result}")
                }
                ConnectionEvent.AUTHORIZED -> {
                    Log.d("SocketFacade", "Socket authorized: ${response.result}")
                }
                else -> {}
            }
        } catch (e: Throwable) {
            // Any failure, including one from fromEventName, is wrapped with the response text and
            // handed to the error reporter, so handleResponse itself does not throw.
            errorReporter.reportError(TradingResponseException("Error on facade response handling: $response}", e))
        }
    }
}
