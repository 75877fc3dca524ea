/*
 * Carries an order number and volume, with an optional price and timestamp.
 */
package app.trading2

data class CloseOrderRequest (

    val order: Long,

    val volume: Int,

    val price: Double?,

    val priceTimestamp : Long?
)
