/*
 * Holds an immutable snapshot of the order being modified on the chart: its ids, type, side, entry
 * price, digits, and optional stop loss and take profit, each with a chart line id, plus flags for
 * whether editing is enabled and whether edits exist.
 */
package app.candles

import app.feed.MoneyTypes
import app.feed3.OrderSide
import com.lanrevex.domain.tradingaccounts.model.order.OrderType

data class ModifyOrderState(
    val enabled: Boolean,
    val hasChanges: Boolean,
    val dealId: Long,
    val orderType: OrderType,
    val order: Long,
    val digits: Int,
    val stopLoss: Double?,
    val stopLossLineId: String?,
    val takeProfit: Double?,
    val takeProfitLineId: String?,
    val direction: OrderSide,
    val profitType: MoneyTypes,
    val entryPrice: Double,
) {
    companion object {
        /**
         * Gives a disabled placeholder with no changes, zero ids and entry price, BUY type and
         * side, five digits, default profit type, and every stop loss, take profit and line id set
         * to null.
         */
        fun empty(): ModifyOrderState {
            return ModifyOrderState(
                enabled = false,
                hasChanges = false,
                dealId = 0,
                orderType = OrderType.BUY,
                order = 0,
                digits = 5,
                stopLoss = null,
                stopLossLineId = null,
                takeProfit = null,
                takeProfitLineId = null,
                direction = OrderSide.BUY,
                profitType = MoneyTypes.DefaultInstance,
                entryPrice = 0.0,
            )
        }
    }
}
