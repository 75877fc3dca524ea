package com.lanrevex.model.platform.data

import vn.c_2

/**
 * time is in seconds; the mapper multiplies it by 1000 to get milliseconds.
 */
data class OtrCandle(
        @c_2("time")
        val time: Long,
        @c_2("open")
        val open: Double,
        @c_2("high")
        val high: Double,
        @c_2("low")
        val low: Double,
        @c_2("close")
        val close: Double
)
