package com.lanrevex.model.platform.data

import vn.c_2

/**
 * Equality and hashCode cover every field, so changing a var such as profit or closePrice while
 * held in a hash-based collection breaks lookups. Property swap is tagged "storage"; openPrice
 * defaults to 0.0, not null.
 */
data class OtpDealsPlatform(
    @c_2("open_price")
    val openPrice: Double? = 0.0,

    @c_2("close_price")
    var closePrice: Double? = null,

    @c_2("cmd")
    val cmd: Int = 0,

    @c_2("comment")
    val comment: String? = null,

    @c_2("commission")
    val commission: Double? = null,

    @c_2("digits")
    val digits: Int? = null,

    @c_2("expiration")
    val expiration: Int? = null,

    @c_2("login")
    val login: Int? = null,

    @c_2("margin_rate")
    var margin_rate: Double? = null,

    @c_2("open_time")
    val open_time: Long? = null,

    @c_2("close_time")
    val close_time: Long? = null,

    @c_2("order")
    val order: Long = 0,

    @c_2("profit")
    var profit: Double? = null,

    @c_2("sl")
    val sl: Double? = null,

    @c_2("state")
    val state: Int? = null,

    @c_2("symbol")
    val symbol: String = "",

    @c_2("taxes")
    val taxes: Int? = null,

    @c_2("timestamp")
    val timestamp: Long? = null,

    @c_2("tp")
    val tp: Double? = null,

    @c_2("volume")
    val volume: Double? = null,

    @c_2("storage")
    val swap: Double? = null,

    @c_2("currency")
    var currency: String? = null,

    @c_2("margin")
    val margin: Float? = null,

    @c_2("_contractSize")
    var _contractSize: Int? = null,

    @c_2("convector_factor")
    var convectorFactor: Double = 1.0
)
