/*
 * Holds one instrument row's preformatted display strings, a loaded flag, and separate ask and bid
 * trends.
 */
package presentation.symbols

data class InstrumentRow(
    val icon : String,
    val symbol : String,
    val ask : String,
    val bid : String,
    val spread : String,
    val lastTime : String,
    val loaded : Boolean,
    val trendAsk : Trend,
    val trendBid : Trend
)
