/*
 * Suspending callback that receives a socket state to react to.
 */
package app.otr.events

import app.network.errors.OtrSocket.SocketState

interface SocketStateListener {
    suspend fun onSocketState(socketState: SocketState)
}
