/*
 * Holds one order's price, its order type and its price digit count.
 */
package app.platform.timeframes

import com.lanrevex.domain.tradingaccounts.model.order.OrderType

data class OpenOrderEvent(
    val price: Double,
    val type: OrderType,
    val digits: Int,
)
