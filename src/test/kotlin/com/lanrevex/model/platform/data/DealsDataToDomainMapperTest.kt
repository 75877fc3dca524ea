/*
 * Checks DealsDataToDomainMapper on positions parsed from JSON. Open and pending OtrPosition
 * values map to an OrderType by direction and pending kind. Closed positions map to a deal with
 * times in seconds, money converted from cents, their ids and a close reason.
 */
package com.lanrevex.model.platform.data

import com.google.gson.Gson
import com.lanrevex.domain.tradingaccounts.model.order.OrderReason
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DealsDataToDomainMapperTest {
    private val mapper = DealsDataToDomainMapper()
    private val gson = Gson()

    /**
     * Only status, direction and pending type vary; every other field is fixed, including
     * open_timestamp 2,500,000.
     */
    private fun position(status: Int, direction: Int, pendingType: Int) = gson.fromJson(
        """{"id":7,"pending_type":"$pendingType","status":"$status","symbol":"EURUSD","direction":"$direction",
           "volume":0.5,"price":1.1,"stop_loss":0.0,"take_profit":0.0,"open_timestamp":2500000}""",
        OtrPosition::class.java
    )

    @Test
    fun socketPositionsMapToOrderTypesBySideAndPendingKind() {
        assertEquals(OrderType.BUY, mapper.map(position(status = 1, direction = 1, pendingType = 0), null).type)
        // Direction 1 is a buy and 2 a sell. With status 3, pending type 1 gives a limit order and
        // pending type 2 a stop order.
        assertEquals(OrderType.SELL_LIMITED, mapper.map(position(status = 3, direction = 2, pendingType = 1), null).type)
        assertEquals(OrderType.BUY_STOP, mapper.map(position(status = 3, direction = 1, pendingType = 2), null).type)
        // Microseconds become whole seconds; an unknown symbol gets five digits.
        val deal = mapper.map(position(status = 1, direction = 2, pendingType = 0), null)
        // 2,500,000 / 1,000,000 = 2.5, and the half second is dropped.
        assertEquals(2L, deal.open_time)
        assertEquals(5, deal.digits)
    }

    @Test
    fun closedPositionsKeepCentsAsMoneyAndTheirCloseReason() {
        val closed = gson.fromJson(
            """{"id":3,"position_id":9,"symbol":"EURUSD","direction":"2","volume":1.0,"open_price":1.2,
               "close_price":1.1,"open_timestamp":1000000,"close_timestamp":4000000,"profit":1234,"reason":7}""",
            OtrClosedPositions::class.java
        )
        val deal = mapper.map(closed, null)
        assertEquals(OrderType.SELL, deal.type)
        // 1234 cents are 12.34. close_timestamp 4,000,000 likewise gives 4 seconds.
        assertEquals(12.34, deal.profit!!, 1e-9)
        assertEquals(4L, deal.close_time)
        // order comes from position_id 9, while dealID comes from the row's own id 3.
        assertEquals(9L, deal.order)
        assertEquals(3L, deal.dealID)
        assertEquals(OrderReason.TAKE_PROFIT, deal.closeReason)
        assertNull(mapper.map(closed.copy(reason = null), null).closeReason)
    }
}
