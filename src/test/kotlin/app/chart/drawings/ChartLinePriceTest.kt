/*
 * Checks the order types a pending line at 1.12 picks against the market price: buy stop and sell
 * limit when the market is below it at 1.10, buy limit and sell stop at an equal price.
 */
package app.chart.drawings

import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import org.junit.Assert.assertEquals
import org.junit.Test

class ChartLinePriceTest {
    @Test
    fun pendingLineAboveTheMarketIsABuyStopAndASellLimit() {
        val line = ChartLinePrice.PendingLinePrice(1.12)
        assertEquals(OrderType.BUY_STOP, line.orderTypeForBuy(1.10))
        assertEquals(OrderType.SELL_LIMITED, line.orderTypeForSell(1.10))
        assertEquals(OrderType.BUY_LIMITED, line.orderTypeForBuy(1.12))
        assertEquals(OrderType.SELL_STOP, line.orderTypeForSell(1.12))
    }
}
