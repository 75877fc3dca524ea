/*
 * Turns a parsed candle list into app.candle2.Candle objects, keeping the input order and giving
 * each one start and end times in milliseconds.
 */
package com.lanrevex.model.platform.data

class OtrCandlesToDomainMapper {

    // Candle times arrive in seconds; the period is in minutes.
    fun map(candles: OtrCandlesResult, period: Int): List<app.candle2.Candle> {
        // An empty candle list gives an empty result.
        return mutableListOf<app.candle2.Candle>().apply {
            // Fields go in as open, close, low, high, start, end; for example, time 60 with period
            // 5 gives start 60000 and end 60000 + 300000 = 360000.
            candles.candles.forEach { item ->
                add(
                        app.candle2.Candle(
                                item.open,
                                item.close,
                                item.low,
                                item.high,
                                item.time * 1000,
                                item.time * 1000 + period * 60 * 1000L
                        )
                )
            }
        }
    }
}
