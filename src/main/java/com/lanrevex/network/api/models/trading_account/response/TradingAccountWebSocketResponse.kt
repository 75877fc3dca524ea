package com.lanrevex.network.api.models.trading_account.response

import com.google.gson.annotations.SerializedName

/**
 * The trading account's state as the platform socket reports it. equity, margin, free margin,
 * margin level and allProfit are recomputed on the client as deals and quotes change.
 */
data class TradingAccountWebSocketResponse(
    @SerializedName("login")
    var login: Long? = null,
    @SerializedName("leverage")
    var leverage: Int? = null,
    @SerializedName("regdate")
    var regdate: Long? = null,
    @SerializedName("balance")
    var balance: Double = 0.0,
    @SerializedName("credit")
    var credit: Double = 0.0,
    @SerializedName("equity")
    var equity: Double = 0.0,
    @SerializedName("margin")
    var margin: Double = 0.0,
    @SerializedName("margin_free")
    var freeMargin: Double = 0.0,
    @SerializedName("margin_level")
    var marginLevel: Double = 0.0,
    var allProfit: Double = 0.0
)
