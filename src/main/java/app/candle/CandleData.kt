package app.candle

import vn.c_2

/**
 * startFrameSeconds is in seconds; the converter multiplies it by 1000 for milliseconds.
 */
data class CandleData (
    @c_2("open") var open: Double = 0.0,
    @c_2("high") var high: Double = 0.0,
    @c_2("low") var low: Double = 0.0,
    @c_2("close") var close: Double = 0.0,
    @c_2("vol") private val vol: Int = 0,
    @c_2("ctm") var startFrameSeconds: Long = 0,
    @c_2("finishFrameTs") private var finishFrameTs: Long = 0,
)
