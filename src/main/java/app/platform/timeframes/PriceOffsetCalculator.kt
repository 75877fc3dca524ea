/*
 * Derives prices placed a fixed offset away from a quote or an entry price, with the sign of the
 * offset chosen by the order side.
 */
package app.platform.timeframes

import app.feed3.OrderSide
import com.lanrevex.model.platform.Quote
import kotlin.math.pow

class PriceOffsetCalculator {

    companion object

    fun getStopLevelPrice(
        direction: OrderSide,
        digits: Int,
        quote: Quote
    ): Double {
        // BUY subtracts the offset from the bid, and any other side adds it to the ask.
        return if (direction == OrderSide.BUY)
            quote.bid - getPointSize(digits)
        else
            quote.ask + getPointSize(digits)
    }

    fun getOpenPrice(
        direction: OrderSide,
        digits: Int,
        quote: Quote
    ): Double {
        return if (direction == OrderSide.BUY)
            quote.bid + getPointSize(digits)
        else
            quote.ask - getPointSize(digits)
    }

    fun getStopLossPrice(
        direction: OrderSide,
        digits: Int,
        entryPrice: Double
    ): Double {
        return if (direction == OrderSide.BUY)
            // Stop loss sits one offset below a BUY entry and above any other, and take profit
            // mirrors that.
            entryPrice - getPointSize(digits)
        else
            entryPrice + getPointSize(digits)
    }

    fun getTakeProfitPrice(
        direction: OrderSide,
        digits: Int,
        entryPrice: Double
    ): Double {
        return if (direction == OrderSide.BUY)
            entryPrice + getPointSize(digits)
        else
            entryPrice - getPointSize(digits)
    }

    fun getPointSize(digits: Int): Double {
        // The offset is 50 units of the last quoted digit: digits 5 gives 50 * 0.00001 = 0.0005,
        // and digits 2 gives 0.5.
        return 50 * 10.0.pow(-digits)
    }

}
