package com.lanrevex.data.feature.trade.model

import vn.c_2

/**
 * All fields default to zero or empty, so an omitted value looks like a real 0.
 */
data class FacadeOrderOpenActionResponse(
    @c_2("cmd") val cmd: Int = 0,
    @c_2("comment") val comment: String = "",
    @c_2("expiration") val expiration: Long = 0L,
    @c_2("order") val order: Long = 0L,
    @c_2("price") val price: Double = 0.0,
    @c_2("sl") val sl: Double = 0.0,
    @c_2("symbol") val symbol: String = "",
    @c_2("tp") val tp: Double = 0.0,
    @c_2("volume") val volume: Long = 0L
)
