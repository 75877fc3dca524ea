/*
 * Gson model pairing one symbol string with its list of alert prices.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrSymbolPriceAlertsForSymbol(
    @SerializedName("symbol")
    val symbol: String,
    @SerializedName("prices")
    val prices: List<Double>
)
