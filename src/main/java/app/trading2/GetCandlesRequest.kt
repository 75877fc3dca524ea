/*
 * Asks for candles of one symbol and timeframe between from and to; id may be omitted.
 */
package app.trading2

data class GetCandlesRequest(
    val id: String? = null,
    val symbol: String,
    val timeframe: Int,
    val from: Long,
    val to: Long
)
