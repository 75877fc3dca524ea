package pendingorders

import com.lanrevex.domain.tradingaccounts.model.order.OrderType

/**
 * Whether a pending order's entry price lies on the side of the base price its type allows: buy
 * stop and sell limit at or above it, buy limit and sell stop at or below it (and not below zero),
 * and a market order only at the base price itself.
 */
fun isEntryPriceValid(price: Double, type: OrderType, entryPriceBase: Double): Boolean =
    when (type) {
        OrderType.BUY_STOP, OrderType.SELL_LIMITED -> price >= entryPriceBase
        OrderType.BUY_LIMITED, OrderType.SELL_STOP -> price in 0.0..entryPriceBase
        OrderType.BUY, OrderType.SELL -> price == entryPriceBase
    }
