/*
 * Maps each order type to the string resource id used as its title.
 */
package app.candles

import app.resources2.ResourceIds2
import com.lanrevex.domain.tradingaccounts.model.order.OrderType

internal fun OrderType.toTitleResId(): Int {
    // The when has no else branch, so adding an OrderType value will not compile until it is
    // mapped here.
    return when (this) {
        OrderType.BUY -> ResourceIds2.orderTypeBuy
        OrderType.SELL -> ResourceIds2.orderTypeSell
        OrderType.BUY_LIMITED -> ResourceIds2.orderTypeBuyLimit
        OrderType.SELL_LIMITED -> ResourceIds2.orderTypeSellLimit
        OrderType.BUY_STOP -> ResourceIds2.orderTypeBuyStop
        OrderType.SELL_STOP -> ResourceIds2.orderTypeSellStop
    }
}
