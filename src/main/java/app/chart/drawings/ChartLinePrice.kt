/*
 * Models a chart line's price as either a fixed pending price or the live market price. A pending
 * price picks its buy or sell order type by comparing itself with the current quote.
 */
package app.chart.drawings

import com.lanrevex.domain.tradingaccounts.model.order.OrderType

sealed interface ChartLinePrice {
    data class PendingLinePrice(
        val price: Double
    ) : ChartLinePrice {
        /**
         * With price 1.10, an ask of 1.05 gives BUY_STOP, and an ask of 1.15 or exactly 1.10 gives
         * BUY_LIMITED.
         */
        fun orderTypeForBuy(ask: Double): OrderType =
            if (ask < price) OrderType.BUY_STOP else OrderType.BUY_LIMITED

        /**
         * A bid below the price gives SELL_LIMITED, and an equal or higher bid gives SELL_STOP.
         */
        fun orderTypeForSell(bid: Double): OrderType =
            if (bid < price) OrderType.SELL_LIMITED else OrderType.SELL_STOP
    }

    object MarketLinePrice : ChartLinePrice
}
