/*
 * Lists the supported chart intervals as singleton objects of a sealed class, each with its length
 * in minutes, from which seconds and milliseconds follow. fromMinutes maps a stored minute count
 * back to an object, and toCode gives its short text code.
 */
package app.chart5

sealed class TimeFrame {
    abstract val minutes: Int
    /**
     * For example, FourHour is 240 minutes, or 14,400,000 ms; the Long literal keeps the product
     * in Long.
     */
    val millis: Long get() = minutes * 60_000L
    val seconds: Int get() = minutes * 60
    object OneMinute : TimeFrame() {
        override val minutes = 1
    }

    object FiveMinute : TimeFrame() {
        override val minutes = 5
    }

    object FifteenMinute : TimeFrame() {
        override val minutes = 15
    }

    object ThirtyMinute : TimeFrame() {
        override val minutes = 30
    }

    object Hourly : TimeFrame() {
        override val minutes = 60
    }

    object FourHour : TimeFrame() {
        override val minutes = 240
    }

    object Daily : TimeFrame() {
        override val minutes = 1440
    }



    companion object {
        fun fromMinutes(timeFrameMinutes: Int): TimeFrame {
            // Any unlisted count, such as 10, yields OneMinute.
            return when (timeFrameMinutes) {
                60 -> Hourly
                240 -> FourHour
                1440 -> Daily
                1 -> OneMinute
                5 -> FiveMinute
                15 -> FifteenMinute
                30 -> ThirtyMinute
                else -> OneMinute
            }
        }
        fun toCode(timeFrameType: TimeFrame): String {
            // No else branch is needed because the sealed class makes this exhaustive, so a new
            // subtype fails to compile here until it gets a code.
            return when (timeFrameType) {
                Hourly -> "h1"
                FourHour -> "h4"
                Daily -> "d1"
                OneMinute -> "m1"
                FiveMinute -> "m5"
                FifteenMinute -> "m15"
                ThirtyMinute -> "m30"
            }
        }
    }
}
