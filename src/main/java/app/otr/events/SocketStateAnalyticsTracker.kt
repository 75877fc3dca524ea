/*
 * Maps each socket state to an analytics event named after it. Closed and closing states add their
 * reason and message, and a connection error adds the connection state code, failure key, error
 * text and message. Reconnecting adds the attempt value. A reconnect attempt sends nothing.
 */
package app.otr.events

import app.network.errors.OtrSocket.SocketState
import app.network.errors.failureKey
import app.platform.AccountAnalytics

class SocketStateAnalyticsTracker(
    private val tracker: AccountAnalytics
) : SocketStateListener {
    override suspend fun onSocketState(state: SocketState) {
        when (state) {
            is SocketState.Closed -> {
                // A null close message is sent as an empty string, so the message attribute always
                // has a value.
                tracker.trackEvent(
                    "socketClosed", mapOf(
                        "reason" to state.reason,
                        "message" to (state.message ?: "")
                    )
                )
            }
            is SocketState.Closing -> {
                tracker.trackEvent(
                    "socketClosing", mapOf(
                        "reason" to state.reason,
                        "message" to (state.message ?: "")
                    )
                )
            }
            is SocketState.ConnectionError -> {
                // Both the error's toString and its message are sent, and a null message becomes
                // empty.
                tracker.trackEvent(
                    "socketConnectionError", mapOf(
                        "connection_state" to state.connectionState.code,
                        "reason" to state.failureKey(),
                        "error" to state.error.toString(),
                        "message" to (state.error.message ?: "")
                    )
                )
            }
            is SocketState.Opened -> {
                tracker.trackEvent("socketOpened")
            }
            is SocketState.Opening -> {
                tracker.trackEvent("socketOpening")
            }
            is SocketState.Reconnecting -> {
                // The attempt value comes straight from the state, with no counting done here.
                tracker.trackEvent("socketReconnecting", mapOf("attempt" to state.attempt))
            }
            is SocketState.ReconnectAttempt -> {
                // not tracked
            }
            is SocketState.ReconnectFailed -> {
                tracker.trackEvent("socketReconnectFailed")
            }
            is SocketState.RequestingToken -> {
                tracker.trackEvent("socketRequestingToken")
            }
        }
    }
}
