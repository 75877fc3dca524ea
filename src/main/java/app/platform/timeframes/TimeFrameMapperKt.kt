package app.platform.timeframes

import app.chart5.TimeFrame

internal fun TimeFrame.getTimeFrameValue(): String {
    return this.timeFrameCode
}

//Periods timeframes
private val TimeFrame.timeFrameCode: String
    get() {
        // There is no else branch, so a new TimeFrame entry won't compile until it is given a code
        // here.
        return when (this) {
            TimeFrame.DAILY -> "d1"
            TimeFrame.FOUR_HOUR -> "h4"
            TimeFrame.HOURLY -> "h1"
            TimeFrame.FIFTEEN_MINUTE -> "m15"
            TimeFrame.FIVE_MINUTE -> "m5"
            TimeFrame.ONE_MINUTE -> "m1"
            TimeFrame.THIRTY_MINUTE -> "m30"
        }
    }
