/*
 * Describes a new order to open; sl and tp default to 0.0, and expiration to null.
 */
package app.trading2

data class OpenOrderRequest(
    val cmd: Int,
    val symbol: String?,
    val volume: Int,
    val price: Double?,
    val priceTimestamp: Long?,
    val sl: Double = 0.0,
    val tp: Double = 0.0,
    val time: Long,
    val expiration: Long? = null
)
