/*
 * Gson model of one trading symbol's settings, its spread, margin values and optional last quote,
 * with a flag for whether it has open deals.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys keep them: digits 0, contractSize 1, hasOpenDeals
 * false, and null for the rest.
 */
data class OtpSymbolData(
        @SerializedName("symbol")
        var symbol: String? = null,
        @SerializedName("description")
        var description : String? = null,
        @SerializedName("currency")
        val currency: String? = null,
        @SerializedName("digits")
        var digits: Int? = 0,
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("trade")
        var trade: Int? = null,
        @SerializedName("spread")
        var spread: Double? = null,
        @SerializedName("stops_level")
        val stopsLevel: Int? = null,
        @SerializedName("contract_size")
        var contractSize: Int = 1,
        @SerializedName("margin_mode")
        val margin_mode: Int? = null,
        @SerializedName("margin_maintenance")
        val margin_maintenance: Double? = null,
        @SerializedName("margin_initial")
        val margin_initial: Double? = null,
        @SerializedName("margin_hedged")
        val margin_hedged: Double? = null,
        @SerializedName("margin_divider")
        val margin_divider: Double? = null,
        @SerializedName("last")
        var last: OtpQuoteData? = null,
        @SerializedName("hasOpenDeals")
        var hasOpenDeals: Boolean = false,
)
