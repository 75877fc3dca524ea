package app.trading3

import app.socket.SocketSessionManager

/**
 * Default implementation of [ConnectionStateHolder] that holds the internal state
 * for [SocketSessionManager.ConnectionType.FACADE] and [SocketSessionManager.ConnectionType.EVENT] connections.
 */
internal class DefaultConnectionStateHolder: ConnectionStateHolder {

    private var facadeState: SocketSessionManager.ConnectionState = SocketSessionManager.ConnectionState.CLOSED
    /**
     * Both sessions start CLOSED, so isConnected, isFailed and isReconnecting all return false
     * until setState is called.
     */
    private var eventState: SocketSessionManager.ConnectionState = facadeState

    /**
     * Sets the state of the session for the specified connection type.
     * The appropriate internal state (facadeState or eventState) will be updated
     * based on the given [SocketSessionManager.ConnectionType].
     *
     * @param connectionType The type of connection (Facade, Event) whose state is to be updated.
     * @param state The new [SocketSessionManager.ConnectionState] for the specified connection type.
     */
    override fun setState(connectionType: SocketSessionManager.ConnectionType, state: SocketSessionManager.ConnectionState) {
        when (connectionType) {
            SocketSessionManager.ConnectionType.EVENT -> eventState = state
            SocketSessionManager.ConnectionType.FACADE -> facadeState = state
        }
    }

    override fun isConnected(): Boolean {
        // Both sessions are required, so facade CONNECTED with event RECONNECTING counts as not
        // connected.
        return facadeState == SocketSessionManager.ConnectionState.CONNECTED &&
            eventState == SocketSessionManager.ConnectionState.CONNECTED
    }

    override fun isFailed(): Boolean {
        return facadeState == SocketSessionManager.ConnectionState.FAILED ||
            eventState == SocketSessionManager.ConnectionState.FAILED
    }

    override fun getState(connectionType: SocketSessionManager.ConnectionType): SocketSessionManager.ConnectionState {
        // This when is an expression, so a new ConnectionType fails to compile until it is handled
        // here.
        val state = when (connectionType) {
            SocketSessionManager.ConnectionType.EVENT -> eventState
            SocketSessionManager.ConnectionType.FACADE -> facadeState
        }
        return state
    }

    // A failed session takes precedence over a reconnecting one.
    override fun isReconnecting(): Boolean {
        // For example, facade RECONNECTING with event CLOSED returns true, but with event FAILED
        // it returns false.
        return (facadeState == SocketSessionManager.ConnectionState.RECONNECTING ||
            eventState == SocketSessionManager.ConnectionState.RECONNECTING) && !isFailed()
    }
}
