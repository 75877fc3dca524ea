/*
 * Models a submitted order as either priced or pending, each keeping its order type.
 */
package app.chart.drawings

import com.lanrevex.domain.tradingaccounts.model.order.OrderType

sealed interface OrderSubmitState {

    val orderType: OrderType

    /**
     * The price is held as a string, unparsed.
     */
    data class Price(
        val price: String,
        override val orderType: OrderType
    ) : OrderSubmitState

    data class Pending(
        override val orderType: OrderType
    ) : OrderSubmitState
}
