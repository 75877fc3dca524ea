package app.dialogs.modifyorder

import app.feed3.OrderSide

/**
 * What stop loss and take profit are checked against: a position closes on the other side of the
 * quote (a buy at the bid, a sell at the ask), and a symbol that gives no stops level allows any
 * distance from that price.
 */
object ModifyOrderDefaults {
    private const val DEFAULT_STOPS_LEVEL = 0

    fun priceSide(side: OrderSide): OrderSide = if (side.isBuy) OrderSide.SELL else OrderSide.BUY

    fun defaultStopsLevel(side: OrderSide): Int = DEFAULT_STOPS_LEVEL
}

fun OrderSide.priceSide(): OrderSide = ModifyOrderDefaults.priceSide(this)

fun OrderSide.defaultStopsLevel(): Int = ModifyOrderDefaults.defaultStopsLevel(this)
