package app.platform.timeframes

import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderType

interface TradeActionListener {
    /**
     * Called when a trade order is placed.
     *
     * @param orderType The type of order that was placed.
     */
    fun onOrderPlaced(
        orderType: OrderType,
        volume: Int,
        inputMethod: LotsPicker.InputMethod
    )

    /**
     * Called when the lots for the trade change.
     *
     * @param lots The new lot value.
     */
    fun onLotsChanged(lots: Double)

    /**
     * Called when the trade order is submitted.
     */
    fun onSubmit()
}
