/*
 * Checks the price offsets PriceOffsetCalculator produces: each price sits a fixed number of
 * points from the bid or the ask, on a side that depends on the order side.
 */
package app.platform.timeframes

import app.feed3.OrderSide
import com.lanrevex.model.platform.Quote
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceOffsetCalculatorTest {

    private val calculator = PriceOffsetCalculator()
    /**
     * Bid 1.1 and ask 1.2 are 0.1 apart, so each expected price shows which side of the quote it
     * was taken from.
     */
    private val quote = Quote("EURUSD", bid = 1.1, ask = 1.2, timeInMicros = 0)

    @Test
    fun pricesSitFiftyPointsFromTheQuoteOnEachOrdersSide() {
        // For 5 digits the expected point size is 0.0005, which is 50 × 0.00001.
        assertEquals(0.0005, calculator.getPointSize(5), 1e-12)
        // A buy stop level is 1.1 − 0.0005 = 1.0995, below the bid. A sell stop level is 1.2 +
        // 0.0005 = 1.2005, above the ask.
        assertEquals(1.0995, calculator.getStopLevelPrice(OrderSide.BUY, 5, quote), 1e-9)
        assertEquals(1.2005, calculator.getStopLevelPrice(OrderSide.SELL, 5, quote), 1e-9)
        assertEquals(1.1005, calculator.getOpenPrice(OrderSide.BUY, 5, quote), 1e-9)
        assertEquals(1.1995, calculator.getOpenPrice(OrderSide.SELL, 5, quote), 1e-9)
        // With 2 digits the offset is 0.5 (50 × 0.01), so both the buy stop loss and the sell take
        // profit are 100.0 − 0.5.
        assertEquals(99.5, calculator.getStopLossPrice(OrderSide.BUY, 2, 100.0), 1e-9)
        assertEquals(99.5, calculator.getTakeProfitPrice(OrderSide.SELL, 2, 100.0), 1e-9)
    }
}
