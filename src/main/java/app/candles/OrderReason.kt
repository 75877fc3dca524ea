/*
 * Maps an order reason to the string resource id used as its title.
 */
package app.candles

import app.resources2.ResourceIds2
import com.lanrevex.domain.tradingaccounts.model.order.OrderReason

internal fun OrderReason.toTitleResId(): Int? {
    // Only these five reasons have titles. Any other reason returns null, so callers must handle a
    // missing title.
    return when (this) {
        OrderReason.STOP_LOSS -> ResourceIds2.orderReasonStopLoss
        OrderReason.DEALER -> ResourceIds2.orderReasonDealer
        OrderReason.STOP_OUT -> ResourceIds2.orderReasonStopOut
        OrderReason.TAKE_PROFIT -> ResourceIds2.orderReasonTakeProfit
        OrderReason.CLIENT -> ResourceIds2.orderReasonClient
        else -> null
    }
}
