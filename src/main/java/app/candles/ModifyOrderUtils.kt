package app.candles

import app.feed3.OrderSide
import com.lanrevex.model.DealsPlatform

fun ModifyOrderState.toLineValues(): LineValues {
    return if (orderType.isPending) {
        LineValues.PendingOrderLines(order, entryPrice, stopLoss, takeProfit)
    } else {
        LineValues.MarketOrderLines(order, stopLoss, takeProfit)
    }
}

/**
 * Zero and negative values count as unset: 0.0 gives null, 1.2345 stays 1.2345.
 */
fun Double?.validPrice(): Double? {
    return if (this != null && this > 0.0) {
        this
    } else {
        null
    }
}

fun DealsPlatform.dealSide(): OrderSide {
    // A null isBuy is treated the same as false and gives SELL.
    return if (isBuy == true) {
        OrderSide.BUY
    } else {
        OrderSide.SELL
    }
}
