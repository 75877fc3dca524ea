package com.lanrevex.domain.tradingaccounts.model.order

/**
 * Order kinds by the platform's cmd code: even codes buy, odd codes sell; codes 2 to 5 are pending.
 */
enum class OrderType(val value: Int) {
    BUY(0),
    SELL(1),
    BUY_LIMITED(2),
    SELL_LIMITED(3),
    BUY_STOP(4),
    SELL_STOP(5);

    val isPending: Boolean
        get() = value >= BUY_LIMITED.value

    val direction: OrderDirection
        get() = if (value % 2 == 0) OrderDirection.BUY else OrderDirection.SELL

    /**
     * Lowercase names used for analytics; the when must list every constant.
     */
    fun toAnalyticsName(): String = when (this) {
        BUY -> "buy"
        SELL -> "sell"
        BUY_LIMITED -> "buy_limit"
        SELL_LIMITED -> "sell_limit"
        BUY_STOP -> "buy_stop"
        SELL_STOP -> "sell_stop"
    }

    companion object {
        /** Throws IllegalArgumentException for a cmd that names no order type. */
        fun fromCmd(cmd: Int): OrderType =
            entries.firstOrNull { it.value == cmd } ?: throw IllegalArgumentException("Unknown cmd $cmd")
    }
}
