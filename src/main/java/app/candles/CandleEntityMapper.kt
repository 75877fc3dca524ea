/*
 * Converts between the domain Candle and the stored CandleEntity; the entity carries extra storage
 * fields that the reverse mapping drops.
 */
package app.candles

import app.candle2.Candle
import app.chart5.TimeFrame
import app.util2.TimeProvider

class CandleEntityMapper(
    private val currentTimeProvider: TimeProvider,
) {

    /**
     * Copies the price and time fields and stamps entityAddedTsMillis from the injected clock at
     * mapping time, not when the row is actually written.
     */
    fun toCandleEntity(
        candle: app.candle2.Candle,
        frameType: TimeFrame,
        symbol: String,
        server: String,
    ) = CandleEntity(
        open = candle.open,
        close = candle.close,
        low = candle.low,
        high = candle.high,
        startFrameTs = candle.startFrameTs,
        finishFrameTs = candle.finishFrameTs,
        entityAddedTsMillis = currentTimeProvider.currentTimeMillis,
        frameType = frameType,
        server = server,
        symbol = symbol,
    )

    /**
     * Drops cached_time, frame type, symbol and server, so the caller must already know which
     * series a row came from.
     */
    fun toCandle(
        candleEntity: CandleEntity
    ) = Candle(
        open = candleEntity.open,
        close = candleEntity.close,
        low = candleEntity.low,
        high = candleEntity.high,
        startFrameTs = candleEntity.startFrameTs,
        finishFrameTs = candleEntity.finishFrameTs
    )

}
