package com.lanrevex.model.platform.data

import vn.c_2

/**
 * Every field has a default, so an instance can be built with no arguments. digits defaults to 0,
 * contractSize to 1 and hasOpenDeals to false, where the rest default to null.
 */
data class OtpSymbolData(
        @c_2("symbol")
        var symbol: String? = null,
        @c_2("description")
        var description : String? = null,
        @c_2("currency")
        val currency: String? = null,
        @c_2("digits")
        var digits: Int? = 0,
        @c_2("type")
        var type: Int? = null,
        @c_2("trade")
        var trade: Int? = null,
        @c_2("spread")
        var spread: Double? = null,
        @c_2("stops_level")
        val stopsLevel: Int? = null,
        @c_2("contract_size")
        var contractSize: Int = 1,
        @c_2("margin_mode")
        val margin_mode: Int? = null,
        @c_2("margin_maintenance")
        val margin_maintenance: Double? = null,
        @c_2("margin_initial")
        val margin_initial: Double? = null,
        @c_2("margin_hedged")
        val margin_hedged: Double? = null,
        @c_2("margin_divider")
        val margin_divider: Double? = null,
        @c_2("last")
        var last: OtpQuoteData? = null,
        @c_2("hasOpenDeals")
        var hasOpenDeals: Boolean = false,
)
