/*
 * Holds one bid/ask snapshot for a symbol with its microsecond time, and picks which side of the
 * spread applies when opening, closing or converting. It also formats prices and measures the
 * spread.
 */
package com.lanrevex.model.platform

import app.util2.roundTo
import app.util2.TradeMath
import com.lanrevex.domain.tradingaccounts.model.order.OrderDirection
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import java.io.Serializable

data class Quote(
        val symbol: String,
        val bid: Double,
        val ask: Double,
        val timeInMicros: Long
) : Serializable {
    /**
     * Integer division truncates, so 1,234,567,890 µs becomes 1,234,567 ms and then 1,234 s.
     */
    val timeInMillis = timeInMicros / 1000
    val timeInSeconds = timeInMillis / 1000

    fun getConvertRate(isProfit: Boolean) = if (isProfit) ask else bid

    /**
     * String.format without a locale uses the device's default locale, so the decimal separator
     * can differ.
     */
    fun getFormattedAsk(digits: Int? = 5): String {
        return String.format("%.${digits}f", ask)
    }

    fun getFormattedBid(digits: Int? = 5): String {
        return String.format("%.${digits}f", bid)
    }

    /**
     * A null pipPosition yields 0.0. The inner return exits the function directly, and every
     * branch rounds to one decimal.
     */
    fun getSpread(pipPosition: Int? = 4): Double {
        return pipPosition?.let {
            // BTCUSD and ETHUSD have their own spread formulas
            return when (symbol) {
                "BTCUSD" -> TradeMath.spreadInPips(ask, bid).roundTo(1)
                "ETHUSD" -> TradeMath.spreadRaw(ask, bid).roundTo(1)
                else -> TradeMath.spreadInPrice(ask, bid, pipPosition).roundTo(1)
            }
        } ?: 0.0
    }

    fun getValueForCloseBuyOrder() = getValueForCloseOrder(OrderType.BUY)

    /**
     * Pending types take their opening side (BUY gives ask). Market positions close on the
     * opposite side, so a BUY closes at bid.
     */
    fun getValueForCloseOrder(type: OrderType): Double {
        return if (type.isPending) if (type.direction == OrderDirection.BUY) ask else bid
        else if (type.direction == OrderDirection.BUY) bid else ask
    }

    fun getValueForCloseSellOrder() = getValueForCloseOrder(OrderType.SELL)

    /**
     * Null or unmatched codes, including every sell code, fall to bid.
     */
    fun getValueForOpenOrder(type: Int?): Double {
        return when (type) {
            OrderType.BUY.value, OrderType.BUY_STOP.value, OrderType.BUY_LIMITED.value -> ask
            else -> bid
        }
    }

    /**
     * Values below 0.000005 round to zero and so count as invalid.
     */
    fun isValid(): Boolean {
        return bid.roundTo(5) > 0.0 && ask.roundTo(5) > 0.0
    }
}
