/*
 * Lists the numeric error codes the socket can report and translates each one into a SocketError.
 * A caller first turns a raw code into a constant with fromCode, which throws
 * IllegalArgumentException for any unlisted code. It then calls mapToSocketError with the
 * accompanying message to build the SocketError passed on elsewhere. Several server codes share
 * one SocketError code, so the translation loses detail.
 */
package app.socketprotocol

enum class SocketErrorCode(val code: Int) {
    ERROR_INIT_REQUIRED (1),
    ERROR_ONLINE_LIMIT_REACHED (2),
    ERROR_NOT_ENOUGH_MARGIN (3),
    ERROR_OFF_QUOTES (4),
    ERROR_TRADE_DISABLED (5),
    ERROR_INVALID_PRICE (7),
    ERROR_INVALID_STOP_LOSS_BUY_PRICE (8),
    ERROR_INVALID_STOP_LOSS_SELL_PRICE (9),
    ERROR_INVALID_TAKE_PROFIT_BUY_PRICE (10),
    ERROR_INVALID_TAKE_PROFIT_SELL_PRICE (11),
    ERROR_INVALID_STOP_LOSS_PRICE_RANGE (12),
    ERROR_INVALID_TAKE_PROFIT_PRICE_RANGE (13),
    ERROR_ACCOUNT_READONLY (14),
    ERROR_PARAMS (-32602);

    companion object {
        fun fromCode(code: Int): SocketErrorCode {
            // This is a linear scan over all constants in declaration order. For example,
            // fromCode(6) throws, because no constant has code 6.
            return values().firstOrNull { it.code == code }
                ?: throw IllegalArgumentException("No matching error")
        }
    }

    fun mapToSocketError(message: String): SocketError {
        // The when has no else branch and is exhaustive, so adding a constant requires a new
        // branch here before the code compiles.
        return when (this) {
            ERROR_INIT_REQUIRED -> SocketError(SocketError.MAX_SOCKET_CONNECTION_REACHED, message)
            ERROR_INVALID_PRICE -> SocketError(SocketError.SOCKET_PLACE_ORDER_INVALID_PRICE, message)
            ERROR_NOT_ENOUGH_MARGIN -> SocketError(SocketError.SOCKET_PLACE_ORDER_NOT_ENOUGH_MARGIN, message)
            ERROR_OFF_QUOTES -> SocketError(SocketError.SOCKET_PLACE_ORDER_OFF_QUOTES, message)
            ERROR_TRADE_DISABLED -> SocketError(SocketError.SOCKET_PLACE_ORDER_TRADE_DISABLED, message)
            ERROR_ONLINE_LIMIT_REACHED -> SocketError(SocketError.MAX_SOCKET_CONNECTION_REACHED, message)
            // All six stop-loss and take-profit errors collapse to the single code 130, so the
            // resulting code alone does not say which check failed.
            ERROR_INVALID_STOP_LOSS_BUY_PRICE, ERROR_INVALID_STOP_LOSS_SELL_PRICE,
            ERROR_INVALID_TAKE_PROFIT_BUY_PRICE,
            ERROR_INVALID_TAKE_PROFIT_SELL_PRICE, ERROR_INVALID_STOP_LOSS_PRICE_RANGE,
            ERROR_INVALID_TAKE_PROFIT_PRICE_RANGE -> SocketError(SocketError.SOCKET_PLACE_ORDER_INVALID_SL_TP, message)
            // This uses the literal 3, which is not one of the named SocketError constants.
            ERROR_PARAMS -> SocketError(3, message)
            ERROR_ACCOUNT_READONLY -> SocketError(SocketError.SOCKET_PLACE_ORDER_UNKNOWN, message)
        }
    }
}
