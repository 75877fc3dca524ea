/*
 * Groups the parameters needed to open a market deal on an account.
 */
package app.feed3

data class OpenMarketDealRequest(
    val account: Long,
    val direction: OrderSide,
    val symbol: String,
    val volume: Double,
    val stopLoss: Double,
    val takeProfit: Double,
)
