/*
 * Describes the two kinds of order edit, each of which converts itself into a
 * ModifyPositionRequest. A missing stop loss or take profit is sent as 0.0.
 */
package app.candles

import app.chart7.ServerClock
import app.trading2.ModifyPositionRequest
import java.util.Date

sealed interface OrderEdit {
    fun toRequest(): ModifyPositionRequest

    data class Market(
        val orderId: Long,
        val stopLoss: Double?,
        val takeProfit: Double?
    ) : OrderEdit {
        override fun toRequest(): ModifyPositionRequest {
            // Market edits always send price 0.0 and expiration 0, so only stop loss and take
            // profit carry values.
            return ModifyPositionRequest(order = orderId, sl = stopLoss ?: 0.0, tp = takeProfit ?: 0.0, price = 0.0, expiration = 0)
        }
    }

    data class Pending(
        val orderId: Long,
        val entryPrice: Double,
        val stopLoss: Double?,
        val takeProfit: Double?,
        val expirationDate: Date?
    ) : OrderEdit {
        /**
         * The expiration is the Date's epoch milliseconds passed through ServerClock.toLocalTime.
         * With no date, 0L is sent.
         */
        override fun toRequest(): ModifyPositionRequest {
            return ModifyPositionRequest(
                order = orderId,
                sl = stopLoss ?: 0.0,
                tp = takeProfit ?: 0.0,
                price = entryPrice,
                expiration = expirationDate?.let { ServerClock.toLocalTime(it.time) } ?: 0L
            )
        }
    }
}
