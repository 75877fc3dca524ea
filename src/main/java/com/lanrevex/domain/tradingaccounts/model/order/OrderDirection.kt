/*
 * Order side, BUY or SELL, each mapped by toAnalyticsName to a fixed lowercase string.
 */
package com.lanrevex.domain.tradingaccounts.model.order

enum class OrderDirection {
    BUY, SELL;

    fun toAnalyticsName(): String = when (this) {
        BUY -> "buy"
        SELL -> "sell"
    }
}
