/*
 * Represents one price candle over a time frame from startFrameTs to finishFrameTs. create opens
 * it with all four prices at one value, and updateWithTick then widens high and low and moves
 * close for each tick whose time falls in the frame. Every field is mutable, and copyTo overwrites
 * all six fields of another instance.
 */
package app.candle2

class Candle(
    var open: Double = 0.0,
    var close: Double = 0.0,
    var low: Double = 0.0,
    var high: Double = 0.0,
    var startFrameTs: Long = 0,
    var finishFrameTs: Long = 0,
) {

    /**
     * Integer division truncates, so 1999 gives 1.
     */
    fun getStartTimeSeconds(): Long {
        return startFrameTs / 1000
    }

    fun copyTo(dst: Candle) {
        dst.open = open
        dst.close = close
        dst.low = low
        dst.high = high
        dst.startFrameTs = startFrameTs
        dst.finishFrameTs = finishFrameTs
    }

    /**
     * Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0. This
     * matches the Double.hashCode values used in hashCode, keeping equal candles at equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Candle) return false

        if (open.compareTo(other.open) != 0) return false
        if (close.compareTo(other.close) != 0) return false
        if (low.compareTo(other.low) != 0) return false
        if (high.compareTo(other.high) != 0) return false
        if (startFrameTs != other.startFrameTs) return false
        if (finishFrameTs != other.finishFrameTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = open.hashCode()
        result = 31 * result + close.hashCode()
        result = 31 * result + low.hashCode()
        result = 31 * result + high.hashCode()
        result = 31 * result + startFrameTs.hashCode()
        result = 31 * result + finishFrameTs.hashCode()
        return result
    }

    /**
     * Both ends are inclusive: with start 1000 and finish 61000, times 1000 and 61000 both match.
     */
    fun containsTime(time: Double): Boolean {
        return time >= startFrameTs && time <= finishFrameTs
    }


    /**
     * Strict comparison, so a time equal to finishFrameTs does not count as after the finish.
     */
    fun isFinishedBefore(time: Double) : Boolean {
        return finishFrameTs < time
    }

    /**
     * Returns false and leaves the candle unchanged when the tick's time is outside the frame.
     * Otherwise high and low only widen, and close always takes the tick value.
     */
    fun updateWithTick(xAxis: Double, yAxis: Double): Boolean {
        if (!containsTime(xAxis)) return false

        if (high < yAxis) {
            high = yAxis
        }

        if (low > yAxis) {
            low = yAxis
        }

        close = yAxis
        return true
    }

    override fun toString(): String {
        return "Candle(open=$open, close=$close, low=$low, high=$high, startFrameTs=$startFrameTs, finishFrameTs=$finishFrameTs)"
    }

    companion object {
        /**
         * finishFrameTs is start plus duration, so start 0 with duration 60000 gives the frame 0
         * to 60000.
         */
        fun create(open: Double, startFrameTs: Long, duration: Long): Candle {
            val result = Candle(
                open = open,
                close = open,
                low = open,
                high = open,
                startFrameTs = startFrameTs,
                finishFrameTs = startFrameTs + duration
            )
            return result
        }
    }
}
