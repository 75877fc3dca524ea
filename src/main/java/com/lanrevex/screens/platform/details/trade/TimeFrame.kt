package com.lanrevex.screens.platform.details.trade

/** The calendar span of one candle of a chart time frame. */
enum class TimeFrame {
    INTRADAY,
    DAY,
    WEEK,
    MONTH,
}

/** The span of this time frame's candles: a month from 28 days, a week from 7, a day from 1. */
val app.chart5.TimeFrame.timeFrame: TimeFrame
    get() = when {
        minutes >= 28 * MINUTES_PER_DAY -> TimeFrame.MONTH
        minutes >= 7 * MINUTES_PER_DAY -> TimeFrame.WEEK
        minutes >= MINUTES_PER_DAY -> TimeFrame.DAY
        else -> TimeFrame.INTRADAY
    }

private const val MINUTES_PER_DAY = 1440
