/*
 * Maps socket wire names to enum constants, covering connection lifecycle and data events.
 */
package app.socket

enum class SocketEvent(val eventName: String) {
    CONNECT("connect"),
    DISCONNECT("disconnect"),
    ERROR("error"),
    CONNECT_ERROR("connect_error"),
    RECONNECT("reconnect"),
    RECONNECT_ATTEMPT("reconnect_attempt"),
    RECONNECT_FAILED("reconnect_failed"),
    RECONNECT_ERROR("reconnect_error"),

    UPDATE_ORDER("order"),
    UPDATE_USER_INFO("login"),
    TICK("tick"),
    CHANGE_SYMBOL("symbol"),
    TIME("time"),
    INIT("init");

    companion object {
        /**
         * Exact, case-sensitive linear lookup over all entries. An unknown name throws
         * IllegalArgumentException, so callers receiving arbitrary server events must handle that.
         */
        fun fromEventName(eventName: String): SocketEvent {
            for (socketEvent in entries) {
                if (eventName == socketEvent.eventName) {
                    return socketEvent
                }
            }
            throw IllegalArgumentException("No matching event")
        }
    }
}
