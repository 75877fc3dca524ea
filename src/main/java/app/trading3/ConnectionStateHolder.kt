package app.trading3

import app.socket.SocketSessionManager

/**
 * Holds the connection states of the different session types (Facade, Event)
 * and combines them for the application.
 */
interface ConnectionStateHolder {

    /** Whether any session is reconnecting while no session has failed. */
    fun isReconnecting(): Boolean
    /** Whether any session has failed. */
    fun isFailed(): Boolean
    /** Whether both sessions are connected. */
    fun isConnected(): Boolean

    /**
     * Returns the state of the session by connection type.
     *
     * @param connectionType The type of connection (Facade, Event) for which the state is requested.
     * @return The state of the session for the specified connection type.
     */
    fun getState(connectionType: SocketSessionManager.ConnectionType): SocketSessionManager.ConnectionState

    /**
     * Sets the state of the session for the specified connection type.
     *
     * @param connectionType The type of connection (Facade, Event) whose state is to be updated.
     * @param state The new [SocketSessionManager.ConnectionState] for the specified connection type.
     */
    fun setState(connectionType: SocketSessionManager.ConnectionType, state: SocketSessionManager.ConnectionState)
}
