/*
 * Builds a candlestick series from whole candles or single price ticks and prepares it for drawing
 * with an animated newest candle. addCandle and addPoint feed both buffers through
 * addCandleToFrame and addPointToFrame. Along the way they keep the pre-update state of the newest
 * candle in prevCandleState and the latest input in lastPoint. updateVisibleCandles copies the
 * part of candlesCurrent inside the chart's scroll range into candlesInChartExtremes, and
 * updateAnimation blends prevCandleState toward the newest candle into lastAnimatedCandle. The
 * candles getter returns that visible part with the blended candle swapped in at the end.
 */
package app.chart.series

import app.candle2.Candle
import app.chart.Chart
import geometry.XYPoint
import app.chart7.ChartDataCache
import search.binarySearchGreater
import app.chart5.ChartSettings
import util.CollectionUtils
import java.util.Collections

class CandleSeries(
    val chartSettings: ChartSettings,
    val offsetManager: ChartDataCache) {

    /**
     * -1 means unset: the first candle start or tick time fills it, and later input older than it
     * is dropped.
     */
    var initialTs = -1L
    val candles5s: CandleBuffer = CandleBuffer()
    var candlesCurrent: CandleBuffer = CandleBuffer()

    // animation/paint components
    val lastAnimatedCandle: Candle = Candle()
    /**
     * Start state for the close interpolation; it stays null after the first input and after
     * reset.
     */
    var prevCandleState: Candle? = null
    /**
     * Latest input as time and price, either the tick itself or a candle's start and open;
     * addPoint replays it into prevCandleState.
     */
    var lastPoint: XYPoint? = null
    /**
     * Set only by updateVisibleCandles, when the visible part reaches the newest candle.
     */
    var isLastPointVisible = false

    // current chart instance candles
    val candlesInChartExtremes = Collections.synchronizedList(ArrayList<Candle>())


    @Synchronized
    fun addCandle(data: Candle) {
        if (initialTs == -1L) {
            initialTs = data.startFrameTs;
        }
        if (data.startFrameTs < initialTs) {
            return //ignored
        }
        addCandleToFrame(candles5s, data)
        // On a later add, the current newest candle itself (the same object, not a copy) becomes
        // the animation start.
        if (lastPoint != null && prevCandleState == null) {
            prevCandleState = this.candlesCurrent.candles[this.candlesCurrent.candles.size - 1]
        }
        val current = addCandleToFrame(candlesCurrent, data)
        // false means the incoming candle was appended, so it becomes the animation start.
        if (!current) {
            prevCandleState = this.candlesCurrent.candles[this.candlesCurrent.candles.size - 1]
        }
        lastPoint = XYPoint(data.startFrameTs.toDouble(), data.open)
    }


    @Synchronized
    fun addPoint(data: XYPoint) {
        if (initialTs == -1L) {
            initialTs = data.x.toLong()
        }
        if (data.x < initialTs) {
            return
        }
        addPointToFrame(candles5s, data)
        if (lastPoint != null) { //last update
            // Rebuild the start state from the newest candle's open and start if missing, then
            // apply the previous tick, so it lags the newest candle by exactly this tick.
            if (prevCandleState == null) {
                val lastCandle = candlesCurrent.candles[candlesCurrent.candles.size - 1]
                prevCandleState = Candle
                    .create(lastCandle.open, lastCandle.startFrameTs, chartSettings.getTimeFrame().millis)
            }
            prevCandleState?.updateWithTick(lastPoint!!.x, lastPoint!!.y)
        }
        val current = addPointToFrame(candlesCurrent, data)
        // A new frame began, so the animation starts from a candle holding only that frame's open
        // and start.
        if (!current) {
            val lastCandle = candlesCurrent.candles[candlesCurrent.candles.size - 1]
            prevCandleState = Candle
                .create(lastCandle.open, lastCandle.startFrameTs, chartSettings.getTimeFrame().millis)
        }
        lastPoint = data
    }

    @Synchronized
    fun updateAnimation(position: Double) {
        if (this.candlesCurrent.candles.isEmpty()) return
        if (this.prevCandleState == null) return

        val nextState: Candle = this.candlesCurrent.candles[this.candlesCurrent.candles.size - 1]
        val dst: Candle = this.lastAnimatedCandle
        val prev: Candle = this.prevCandleState!!
        // Only close is blended below; every other field keeps prevCandleState's value. For
        // example, prev close 10, newest close 12 and position 0.25 give 10.5.
        prev.copyTo(dst) //start interpolation
        dst.close = prev.close + (nextState.close -  prev.close) * position
    }


    @Synchronized
    fun isLastCandleInChart(): Boolean {
        //only last candle can be animated
        if (candlesInChartExtremes.isEmpty()) {
            return false
        }
        return candlesInChartExtremes.contains(CollectionUtils.lastElement(this.candlesCurrent.candles))
    }

    /** True when the first loaded candle is in view, so older history is wanted. */
    @Synchronized
    fun needsMoreCandles(): Boolean =
        candlesCurrent.candles.isNotEmpty() && candlesInChartExtremes.firstOrNull() === candlesCurrent.candles[0]

    @Synchronized
    fun reset() {
        this.initialTs = -1
        this.candles5s.candles.clear()
        this.candlesCurrent.candles.clear()
        this.prevCandleState = null
        this.lastPoint = null
        this.isLastPointVisible = false
        this.candlesInChartExtremes.clear()
    }

    @Synchronized
    fun updateVisibleCandles(chart: Chart) {
        this.candlesInChartExtremes.clear()
        this.isLastPointVisible = false

        val bufferChartMinX = offsetManager.correctPosition(chart.scrollState.x)
        val bufferChartMaxX = offsetManager.correctPosition(chart.scrollState.y)
        //startIdx left Candle = 1 candle less than left Corner
        var idx1 = binarySearchGreater(candlesCurrent.candles, bufferChartMinX.toLong(), { startFrameTs })
        if (idx1 < 0) idx1 = 0
        // Stepping back one index keeps the candle before the found one, which begins left of the
        // edge and may still overlap it.
        if (idx1 > 0) idx1-- //  add 1 additional left candle
        var idx2 = binarySearchGreater(candlesCurrent.candles, bufferChartMaxX.toLong(), { finishFrameTs }, idx1)
        // -1 from the right-edge search (on finishFrameTs, scanning from idx1) is taken as
        // reaching the newest candle.
        if (idx2 == -1) { //check last-visible
            isLastPointVisible = true
            idx2 = candlesCurrent.candles.size-1
        }
        for (k in idx1..idx2) {
            candlesInChartExtremes.add(candlesCurrent.candles[k])
        }
    }

    /**
     * Returns false only when the loop appended the incoming candle; a candle starting in the
     * newest candle's frame leaves the buffer unchanged and returns true.
     */
    fun addCandleToFrame(framedCandles: CandleBuffer, point: Candle): Boolean {
        if (framedCandles.candles.isEmpty()) {
            if (point.startFrameTs < initialTs) {
                return true
            }
            framedCandles.candles.add(point)
        }

        //find last frame
        var lastFrameCandle = framedCandles.candles[framedCandles.candles.size - 1]

        var lastFrameUpdated = true
        // Once the incoming candle is appended it is compared with itself, so the loop stops after
        // one pass.
        while (lastFrameCandle.startFrameTs < point.startFrameTs || lastFrameCandle.startFrameTs >= point.finishFrameTs) {
            //add next-point-candle.
             framedCandles.candles.add(point)
             lastFrameCandle = framedCandles.candles[framedCandles.candles.size - 1]
             lastFrameUpdated = false
        }

        return lastFrameUpdated
    }

    fun addPointToFrame(framedCandles: CandleBuffer, point: XYPoint): Boolean {
        //empty
        if (framedCandles.candles.isEmpty()) {
            if (point.x < initialTs) {
                return true
            }
            framedCandles.candles.add(Candle.create(point.y, initialTs, chartSettings.getTimeFrame().millis))
        }

        //find last frame
        var lastFrameCandle = CollectionUtils.lastItem(framedCandles.candles)

        var lastFrameUpdated = true
        // Each added candle starts at the previous finishFrameTs and opens at the previous close,
        // so a gap of several frames is filled before the tick is applied to the last one.
        while ( lastFrameCandle.isFinishedBefore(point.x)) {
            //add next-point-candle.
            lastFrameCandle = Candle.create(lastFrameCandle.close, lastFrameCandle.finishFrameTs, chartSettings.getTimeFrame().millis)
            framedCandles.candles.add(lastFrameCandle)
            lastFrameUpdated = false
        }

        lastFrameCandle.updateWithTick(point.x, point.y)
        return lastFrameUpdated
    }

    override fun toString(): String {
        return "CandleSeries(myChartSettings=$chartSettings, initialTs=$initialTs, candles5s=$candles5s, candlesCurrent=$candlesCurrent, lastAnimatedCandle=$lastAnimatedCandle, prevCandleState=$prevCandleState, lastPoint=$lastPoint, isLastPointVisible=$isLastPointVisible, candlesInChartExtremes=$candlesInChartExtremes)"
    }


    inner class CandleBuffer() {
        var candles: ArrayList<Candle> = ArrayList()
    }

    @Synchronized
    fun loadCandles(candles: List<Candle>) {
        // Clearing initialTs lets the first loaded candle set it again.
        reset() //reset first
        for (candle in candles) {
            addCandle(candle)
        }
    }

    val candles: List<Candle>
        @Synchronized get() {
            val result = CollectionUtils.copyToList(candlesInChartExtremes)
            // The visible part's last entry is replaced by lastAnimatedCandle only when the range
            // reaches the newest candle and a start state exists.
            if (this.prevCandleState != null && isLastPointVisible) {
                result.removeAt(result.size - 1)
                result.add(this.lastAnimatedCandle)
            }
            return result
        }

}
