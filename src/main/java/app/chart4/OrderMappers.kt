/*
 * Converts order domain values into the integer codes the chart uses for type, direction and
 * status.
 */
package app.chart4

import com.lanrevex.domain.tradingaccounts.model.order.OrderDirection
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.data.OtrPositionStatus

object OrderMappers {

    fun toPositionStatus(value: Int?): OtrPositionStatus = parsePositionStatus(value)

    fun toDirectionCode(direction: OrderDirection): Int = when(direction){
        OrderDirection.BUY -> 1
        OrderDirection.SELL -> 2
    }

    fun toOrderTypeCode(type: OrderType): Int {
        return when (type){
            // Buy and sell of the same kind share one code, because direction is sent separately.
            OrderType.BUY, OrderType.SELL -> 0
            OrderType.BUY_LIMITED, OrderType.SELL_LIMITED -> 1
            OrderType.BUY_STOP, OrderType.SELL_STOP -> 2
        }
    }

    fun parsePositionStatus(value: Int?): OtrPositionStatus {
        // Null and zero throw IllegalArgumentException, while any other unmatched value, such as
        // 99, maps to OPEN.
        require(value != null && value != 0) { "No such status" }
        return  OtrPositionStatus.entries.firstOrNull { it.value == value }
            ?:OtrPositionStatus.OPEN
    }
}
