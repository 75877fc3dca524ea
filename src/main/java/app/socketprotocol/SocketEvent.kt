/*
 * Names each socket event by the string it carries and resolves an incoming event name back to a
 * constant. findByEventName checks the constants in declaration order and takes the first one
 * whose string occurs anywhere in the input. It throws IllegalArgumentException when no constant
 * matches.
 */
package app.socketprotocol

enum class SocketEvent(val eventName:String) {
    INIT("init"),
    TICKS("ticks"),
    TICK("tick"),
    BALANCE_CHANGED("balance_changed"),
    BONUS_CHANGED("bonus_changed"),
    PENDING_POSITION_ACCEPTED("pending_position_accepted"),
    PENDING_POSITION_CANCELED("pending_position_canceled"),
    PENDING_POSITION_EXECUTED("pending_position_executed"),
    PLACE_ORDER("place_order"),
    POSITION_CLOSED("position_closed"),
    POSITION_OPENED("position_opened"),
    POSITION_PARTIAL_CLOSED("position_partial_closed"),
    POSITION_UPDATED("position_updated"),
    GET_CLOSED_POSITIONS("get_closed_positions"),
    CLOSE_POSITION("close_position"),
    GET_CANDLES("get_candles"),
    CANDLES("candles"),
    EVENT_REQUEST_ERROR("error_request"),
    GET_PRICE_ALERTS("get_price_alerts"),
    EVENT_PRICE_ALERT_CREATED("price_alert_created"),
    EVENT_PRICE_ALERT_DELETED("price_alert_deleted"),
    EVENT_PRICE_ALERT_EXECUTED("price_alert_executed"),
    SUBSCRIBE_SYMBOLS("subscribe_symbols"),
    REQUIRED_MARGIN("get_required_margin")
    ;
    companion object {
        fun findByEventName(eventName: String): SocketEvent {
            // Because matching uses contains rather than equality, declaration order decides
            // overlaps. Example: "get_candles" also contains "candles", but GET_CANDLES is
            // declared earlier, so it wins. Likewise, "ticks" resolves to TICKS before TICK is
            // checked.
            return values().firstOrNull { eventName.contains(it.eventName) }
                ?: throw IllegalArgumentException("No matching event")
        }
    }
}
