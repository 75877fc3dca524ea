package com.lanrevex.model.platform.data

import vn.c_2

/**
 * Every field is nullable and mutable; equality compares all five.
 */
data class OtpQuoteData(
    @c_2("symbol")
    var symbol: String? = null,
    @c_2("bid")
    var bid: Double? = null,
    @c_2("ask")
    var ask: Double? = null,
    @c_2("time")
    var time: Long? = null,
    @c_2("timeInMillis")
    var timeInMillis: Long? = null
)
