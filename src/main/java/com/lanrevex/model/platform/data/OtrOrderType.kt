package com.lanrevex.model.platform.data

/**
 * The order type sent with a new order: cmd 0 and 1 are market orders, 2 and 3 limit, 4 and 5 stop.
 */
enum class OtrOrderType(val value: Int) {
    MARKET(0),
    LIMIT(1),
    STOP(2);

    companion object {
        fun fromCmd(cmd: Int): OtrOrderType = when (cmd) {
            0, 1 -> MARKET
            2, 3 -> LIMIT
            4, 5 -> STOP
            else -> throw IllegalArgumentException("Unknown cmd $cmd")
        }
    }
}
