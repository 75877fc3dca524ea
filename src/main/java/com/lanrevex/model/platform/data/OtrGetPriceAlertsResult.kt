package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * The account's price alerts, grouped by symbol.
 */
data class OtrGetPriceAlertsResult(
    @SerializedName("price_alerts")
    val priceAlerts: List<OtrSymbolPriceAlertsForSymbol> = emptyList()
)
