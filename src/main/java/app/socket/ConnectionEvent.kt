/*
 * Maps the wire names of connection events to enum constants.
 */
package app.socket

enum class ConnectionEvent(val eventName: String) {
    CONNECT("connect"),
    DISCONNECT("disconnect"),
    ERROR("error"),
    CONNECT_ERROR("connect_error"),
    RECONNECT("reconnect"),
    RECONNECT_ATTEMPT("reconnect_attempt"),
    RECONNECT_FAILED("reconnect_failed"),
    REQUEST_ERROR("error_request"),
    RESPONSE("response"),
    AUTHORIZED("authorized");

    companion object {
        /**
         * Linear scan of all entries and returns the first exact, case-sensitive match. An unknown
         * name throws IllegalArgumentException instead of returning null.
         */
        fun fromEventName(eventName: String): ConnectionEvent {
            for (socketEvent in entries) {
                if (eventName == socketEvent.eventName) {
                    return socketEvent
                }
            }
            throw IllegalArgumentException("No matching event")
        }
    }
}
