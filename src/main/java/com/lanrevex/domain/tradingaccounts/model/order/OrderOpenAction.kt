/*
 * Immutable order-open record: type, order, symbol, price and volume are required, while stopLoss
 * through status may be null.
 */
package com.lanrevex.domain.tradingaccounts.model.order

data class OrderOpenAction(
    val type: OrderType,
    val order: Long,
    val symbol: String,
    val price: Double,
    val volume: Double,
    val stopLoss: Double?,
    val takeProfit: Double?,
    val expiration: Long?,
    val comment: String?,
    val status: Int?
)
