/*
 * Holds a candles request's id, symbol, timeframe and from/to time range.
 */
package app.chart4

data class ChartCandlesParams(
    val id: String,
    val symbol: String,
    val timeframeMinutes: Int,
    val fromSeconds: Long,
    val toSeconds: Long
)
