/*
 * Maps each chart TimeFrame to a short code, unit letter then count, such as h4 for FourHour.
 */
package app.platform.timeframes

import app.chart5.TimeFrame

internal fun TimeFrame.getTimeFrameValue(): String {
    return this.timeFrameCode
}

//Periods timeframes
private val TimeFrame.timeFrameCode: String
    get() {
        // There is no else branch, so a new TimeFrame value must get a code here before this
        // compiles.
        return when (this) {
            TimeFrame.Daily -> "d1"
            TimeFrame.FourHour -> "h4"
            TimeFrame.Hourly -> "h1"
            TimeFrame.FifteenMinute -> "m15"
            TimeFrame.FiveMinute -> "m5"
            TimeFrame.OneMinute -> "m1"
            TimeFrame.ThirtyMinute -> "m30"
        }
    }
