package app.candle

import app.candle2.Candle
import kotlin.math.pow

class CandleConverter() {

    // Stored prices other than open are offsets from it; all are scaled by 10^digits.
    fun convert(data: CandleData, digits: Double, duration: Long): Candle {
        // With digits 5, a stored open of 123456 becomes 1.23456.
        val open: Double = (data.open / 10.0.pow(digits))
        val close: Double = ((data.open + data.high) / 10.0.pow(digits))
        val low: Double = ((data.open + data.low) / 10.0.pow(digits))
        val high: Double = ((data.open + data.close) / 10.0.pow(digits))
        // seconds to milliseconds
        val ts: Long = data.startFrameSeconds * 1000
        // The end time adds duration to a millisecond start, so duration must be in milliseconds.
        return Candle(
            open,
            high,
            low,
            close,
            ts,
            ts + duration
        )
    }
}
