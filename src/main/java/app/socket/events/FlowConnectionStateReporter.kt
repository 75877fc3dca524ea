/*
 * Turns each socket connection state into a named NotifyMessage and emits it on a shared flow,
 * carrying the state itself as the argument.
 */
package app.socket.events

import app.search.NotifyMessage
import app.socket.SocketSessionManager
import kotlinx.coroutines.flow.MutableSharedFlow

class FlowConnectionStateReporter(
    private val connectFlow: MutableSharedFlow<NotifyMessage>,
) : ConnectionStateReporter {
    override suspend fun reportState(state: SocketSessionManager.ConnectionState) {
        // This when is an exhaustive expression with no else branch. Adding a ConnectionState
        // constant therefore fails to compile until it is given an event name here.
        val eventName = when (state) {
            SocketSessionManager.ConnectionState.CONNECTED -> "connect"
            SocketSessionManager.ConnectionState.RECONNECTING -> "reconnect_attempt"
            SocketSessionManager.ConnectionState.FAILED -> "reconnect_failed"
            SocketSessionManager.ConnectionState.CLOSED -> "disconnect"
        }

        // emit may suspend, depending on the flow's buffer and its subscribers.
        connectFlow.emit(NotifyMessage(eventName = eventName, arg = state))
    }
}
