/*
 * Holds one candle as Gson parses it from the JSON keys open, high, low, close, vol, ctm and
 * finishFrameTs; each absent key keeps its zero default.
 */
package app.candle

import com.google.gson.annotations.SerializedName

data class CandleData (
    @SerializedName("open") var open: Double = 0.0,
    @SerializedName("high") var high: Double = 0.0,
    @SerializedName("low") var low: Double = 0.0,
    @SerializedName("close") var close: Double = 0.0,
    @SerializedName("vol") private val vol: Int = 0,
    @SerializedName("ctm") var startFrameSeconds: Long = 0,
    @SerializedName("finishFrameTs") private var finishFrameTs: Long = 0,
)
