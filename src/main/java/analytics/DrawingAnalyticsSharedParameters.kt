/*
 * Holds symbol, timeframe and account number, with data-class equality and copy.
 */
package analytics

data class DrawingAnalyticsSharedParameters(
    val symbol: String,
    val timeframe: String,
    val accountNumber: Long
)
