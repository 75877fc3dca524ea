/*
 * Carries a socket error code and message, plus the code constants that
 * SocketErrorCode.mapToSocketError picks from.
 */
package app.socketprotocol

class SocketError(val code: Int, val message:String) {
    companion object {
        /**
         * SocketErrorCode maps both ERROR_INIT_REQUIRED and ERROR_ONLINE_LIMIT_REACHED to this
         * value.
         */
        const val MAX_SOCKET_CONNECTION_REACHED = 1

        const val SOCKET_PLACE_ORDER_OFF_QUOTES = 136

        const val SOCKET_PLACE_ORDER_NOT_ENOUGH_MARGIN = 134

        const val SOCKET_PLACE_ORDER_INVALID_PRICE = 129
        const val SOCKET_PLACE_ORDER_INVALID_SL_TP = 130

        const val SOCKET_PLACE_ORDER_UNKNOWN = 133

        const val SOCKET_PLACE_ORDER_TRADE_DISABLED = 133
    }
}
