/*
 * Defines storage of candles keyed by time frame, symbol and server: read, save, clear one series,
 * and clear older entries by a millisecond cutoff.
 */
package app.candles

import app.chart5.TimeFrame

interface CandleStore {

    fun getCandles(frameType: TimeFrame, symbol: String, server: String): List<CandleEntity>
    fun saveCandles(candleEntity: List<CandleEntity>)
    fun clearCandles(frameType: TimeFrame, symbol: String, server: String)
    fun clearCandlesBefore(cutoffMillis: Long, server: String)
}
