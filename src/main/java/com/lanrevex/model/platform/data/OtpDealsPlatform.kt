/*
 * Holds one trading record parsed from JSON with Gson: prices, times, volume, stop levels, profit
 * and related figures, each bound to its JSON key by @SerializedName. Every constructor parameter
 * has a default, so Kotlin emits a no-argument constructor, and Gson keeps these defaults for any
 * key missing from the payload.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: the JSON key storage fills swap, and
 * convector_factor fills convectorFactor, which defaults to 1.0 when absent. Only closePrice,
 * margin_rate, profit, currency, _contractSize and convectorFactor are var, so only these can
 * change after parsing.
 */
data class OtpDealsPlatform(
    @SerializedName("open_price")
    val openPrice: Double? = 0.0,

    @SerializedName("close_price")
    var closePrice: Double? = null,

    @SerializedName("cmd")
    val cmd: Int = 0,

    @SerializedName("comment")
    val comment: String? = null,

    @SerializedName("commission")
    val commission: Double? = null,

    @SerializedName("digits")
    val digits: Int? = null,

    @SerializedName("expiration")
    val expiration: Int? = null,

    @SerializedName("login")
    val login: Int? = null,

    @SerializedName("margin_rate")
    var margin_rate: Double? = null,

    @SerializedName("open_time")
    val open_time: Long? = null,

    @SerializedName("close_time")
    val close_time: Long? = null,

    @SerializedName("order")
    val order: Long = 0,

    @SerializedName("profit")
    var profit: Double? = null,

    @SerializedName("sl")
    val sl: Double? = null,

    @SerializedName("state")
    val state: Int? = null,

    @SerializedName("symbol")
    val symbol: String = "",

    @SerializedName("taxes")
    val taxes: Int? = null,

    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("tp")
    val tp: Double? = null,

    @SerializedName("volume")
    val volume: Double? = null,

    @SerializedName("storage")
    val swap: Double? = null,

    @SerializedName("currency")
    var currency: String? = null,

    @SerializedName("margin")
    val margin: Float? = null,

    @SerializedName("_contractSize")
    var _contractSize: Int? = null,

    @SerializedName("convector_factor")
    var convectorFactor: Double = 1.0
)
