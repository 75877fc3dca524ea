/*
 * Translates socket states into connection notices on a shared flow. Reconnecting and reconnect
 * attempts become reconnect_attempt, opened becomes connect, and a failed reconnect becomes
 * connect_error. Any other state emits nothing.
 */
package app.otr.events

import app.search.NotifyMessage
import app.network.errors.OtrSocket.SocketState
import kotlinx.coroutines.flow.MutableSharedFlow

class SocketStateEventEmitter(
    private val connectFlow: MutableSharedFlow<NotifyMessage>
) : SocketStateListener {
    override suspend fun onSocketState(socketState: SocketState) {
        val event: String? = when (socketState) {
            is SocketState.Reconnecting,
            SocketState.ReconnectAttempt -> "reconnect_attempt"
            SocketState.Opened -> "connect"
            SocketState.ReconnectFailed ->
                "connect_error"
            else -> null
        }
        if (event != null) connectFlow.emit(NotifyMessage(event))
    }
}
