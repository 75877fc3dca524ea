/*
 * Maps a trade facade order-open response to the domain OrderOpenAction. It derives the order type
 * from cmd, scales volume, treats zero or empty optional fields as absent and assigns a status
 * from the type.
 */
package app.trade.mapper

import com.lanrevex.data.feature.trade.model.FacadeOrderOpenActionResponse
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import app.support.ResultWrapper

class OrderOpenActionMapper : ResultWrapper<FacadeOrderOpenActionResponse, OrderOpenAction>() {

    companion object {}

    override fun map(response: FacadeOrderOpenActionResponse): OrderOpenAction {
        val type = OrderType.fromCmd(response.cmd)
        // Volume is divided by 100, so 150 becomes 1.5, and a zero stop loss, take profit or
        // expiration or an empty comment becomes null.
        return OrderOpenAction(
            type = type,
            order = response.order,
            symbol = response.symbol,
            price = response.price,
            volume = response.volume / 100.0,
            stopLoss = response.sl.takeIf { it != 0.0 },
            takeProfit = response.tp.takeIf { it != 0.0 },
            expiration = response.expiration.takeIf { it != 0L },
            comment = response.comment.takeIf { it.isNotEmpty() },
            // Market orders map to 1, pending orders to 3
            status = when (type) {
                OrderType.BUY, OrderType.SELL -> 1
                // This when has no else branch, so it must cover every OrderType value, and adding
                // a type requires a branch here.
                OrderType.BUY_LIMITED, OrderType.SELL_LIMITED, OrderType.BUY_STOP, OrderType.SELL_STOP -> 3
            }
        )
    }
}
