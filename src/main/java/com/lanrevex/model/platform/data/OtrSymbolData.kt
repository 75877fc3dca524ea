/*
 * Describes a tradable symbol decoded from JSON. It nests the latest quote as OtrQuoteData and its
 * trading sessions as a list, and the name key fills symbol.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and Gson keeps digits and
 * pipPosition at 0 and status at ACTIVE when their keys are missing; an explicit JSON null still
 * sets them to null.
 */
data class OtrSymbolData(
        @SerializedName("digits")
        var digits: Int? = 0,
        @SerializedName("pip_position")
        val pipPosition: Int? = 0,
        @SerializedName("last_quote")
        var last: OtrQuoteData? = null,
        @SerializedName("name")
        var symbol: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("base_currency")
        var baseCurrency: String? = null,
        @SerializedName("quote_currency")
        var quoteCurrency: String? = null,
        @SerializedName("lot_size")
        var lotSize: Int? = null,
        @SerializedName("order")
        var order: Int? = null,
        @SerializedName("status")
        var status: OtrSymbolStatus? = OtrSymbolStatus.ACTIVE,
        @SerializedName("trading_sessions")
        val tradingSessions: List<OtrTradingSessionData>? = null
)
