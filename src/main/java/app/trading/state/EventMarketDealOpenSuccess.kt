/*
 * Carries the open price as text, side, account and a click callback for a successful market deal
 * open.
 */
package app.trading.state

import app.feed3.OrderSide
import com.lanrevex.network.api.models.trading_account.TradingAccount

data class EventMarketDealOpenSuccess(
    val openPrice: String,
    val direction: OrderSide,
    val account: TradingAccount,
    val trackViewClicked: () -> Unit
)
