/*
 * Changes stop loss and take profit of an order; price and expiration default to zero.
 */
package app.trading2

data class ModifyPositionRequest(
    val order: Long,
    val sl: Double,
    val tp: Double,
    val price: Double = 0.0,
    val expiration: Long = 0L
)
