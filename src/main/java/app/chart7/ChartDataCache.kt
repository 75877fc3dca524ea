/*
 * Lays candle history onto an unbroken timeline, counting back from the last candle one frame at a
 * time, and turns each candle into a point of flow time, close and open. Real starts that differ
 * from their flow slot go into a sorted map under one lock. shiftAt and correctPosition read that
 * map later. The map is cleared when the symbol or frame type changes.
 */
package app.chart7

import app.candle2.Candle
import app.chart5.TimeFrame
import geometry.XYPoint

class ChartDataCache {

    var symbol: String? = null
    var frameType: TimeFrame? = null

    private val shifts = sortedMapOf<Long, Long>() // start frame timestamp to flow frame timestamp

    fun toPoints(
        history: List<Candle>,
        symbol: String?,
        frameType: TimeFrame
    ) = mutableListOf<XYPoint>().also { list ->
        synchronized(shifts) {
            if (this.symbol != symbol || this.frameType != frameType) {
                this.symbol = symbol
                this.frameType = frameType
                shifts.clear()
            }

            if (history.isEmpty()) return@also

            val firstFlowFrameTs = history.last().startFrameTs
            val frameDuration = frameType.millis

            for (i in history.size - 1 downTo 0) {
                val candle = history[i]
                // With one-minute frames and candles starting at 0, 60000 and 180000 ms, the last
                // candle keeps 180000, the middle one gets 120000 and the first gets 60000, so
                // both earlier candles are recorded as shifted.
                val flowFrameTs = firstFlowFrameTs - (history.size - 1 - i) * frameDuration
                if (flowFrameTs != candle.startFrameTs) {
                    shifts[candle.startFrameTs] = flowFrameTs
                }

                list.add(0, XYPoint(flowFrameTs.toDouble(), candle.close, candle.open))
            }
        }
    }

    fun shiftAt(startFrameTs: Long): Long {
        synchronized(shifts) {
            // Keys ascend, so this picks the nearest shifted frame at or after the given start,
            // and the result is zero when there is none.
            val key = shifts.keys.firstOrNull { it >= startFrameTs } ?: return 0L
            return shifts.getValue(key) - key
        }
    }

    // Maps a flow position back onto the real timeline using the first shifted frame that still covers it
    fun correctPosition(flowFrameTs: Double): Double {
        synchronized(shifts) {
            for ((startFrameTs, mappedFlowFrameTs) in shifts) {
                val frameEndFlowFrameTs = mappedFlowFrameTs + frameType!!.millis - 1
                if (frameEndFlowFrameTs >= flowFrameTs) {
                    return flowFrameTs - (mappedFlowFrameTs - startFrameTs)
                }
            }
            return flowFrameTs
        }
    }
}
