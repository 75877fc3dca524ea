/*
 * Holds optional trade parameters taken from a response. Prices stay as strings, and the side is
 * converted through OrderSide.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.TradingConditionsDto

data class TradingConditions(
    val symbol: String?,
    val expirationDate: Int?,
    val direction: OrderSide?,
    val entryPrice: String?,
    val stopLoss: String?,
    val takeProfit: String?,
) {
    companion object {
        /**
         * Every field may be null; the direction value is converted by OrderSide.fromValue.
         */
        fun fromDto(dto: TradingConditionsDto) = TradingConditions(
            symbol = dto.symbol,
            expirationDate = dto.expirationDate,
            direction = OrderSide.fromValue(dto.direction),
            entryPrice = dto.entryPrice,
            stopLoss = dto.stopLoss,
            takeProfit = dto.takeProfit,
        )
    }
}
