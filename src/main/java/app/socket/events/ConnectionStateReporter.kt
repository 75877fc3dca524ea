/*
 * Contract for publishing a socket connection state; implementations may suspend while delivering
 * it.
 */
package app.socket.events

import app.socket.SocketSessionManager

interface ConnectionStateReporter {
    suspend fun reportState(state: SocketSessionManager.ConnectionState)
}
