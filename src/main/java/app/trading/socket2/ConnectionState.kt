/*
 * Lists the connection lifecycle states and decides whether a requested state change takes effect.
 */
package app.trading.socket2

enum class ConnectionState {
    INITIALIZED, DISCONNECTING, DISCONNECTED, CONNECTING, CONNECTED, RECONNECT_ATTEMPT, RECONNECT_FAILED;

    /**
     * True for DISCONNECTED, CONNECTING and RECONNECT_ATTEMPT.
     */
    val isLoading: Boolean
        get() = this == DISCONNECTED || this == CONNECTING || this == RECONNECT_ATTEMPT

    // Keeps the current state where the requested transition does not apply to it.
    fun makeNewState(newState: ConnectionState): ConnectionState {
        // Example: INITIALIZED asked for CONNECTED stays INITIALIZED; INITIALIZED asked for
        // CONNECTING moves to CONNECTING.
        return when {
            this == INITIALIZED && newState != CONNECTING   -> INITIALIZED
            this == DISCONNECTED && newState == DISCONNECTING -> DISCONNECTED
            this == CONNECTED && newState == CONNECTING       -> CONNECTED
            else -> newState
        }
    }
}
