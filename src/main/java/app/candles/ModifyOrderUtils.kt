/*
 * Helpers that convert an edit state into its result, filter invalid prices and derive a deal's
 * side.
 */
package app.candles

import app.feed3.OrderSide
import com.lanrevex.model.DealsPlatform

fun ModifyOrderState.toLineValues(): OrderEdit {
    return if (orderType.isPending) {
        OrderEdit.Pending(order, entryPrice, stopLoss, takeProfit, null)
    } else {
        OrderEdit.Market(order, stopLoss, takeProfit)
    }
}

/**
 * Filters out invalid prices: null, 0.0 and negative values all become null, while 1.2345 is
 * returned unchanged.
 */
fun Double?.validPrice(): Double? {
    return if (this != null && this > 0.0) {
        this
    } else {
        null
    }
}

/**
 * A null isBuy counts as SELL.
 */
fun DealsPlatform.dealSide(): OrderSide {
    return if (isBuy == true) {
        OrderSide.BUY
    } else {
        OrderSide.SELL
    }
}
