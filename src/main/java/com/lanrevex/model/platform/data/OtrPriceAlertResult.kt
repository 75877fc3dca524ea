/*
 * Carries a price alert result decoded by Gson, with a symbol and its price.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * The account_id key fills accountNumber, which may be null.
 */
data class OtrPriceAlertResult(
    @SerializedName("account_id")
    val accountNumber: Long?,
    @SerializedName("symbol")
    val symbol: String,
    @SerializedName("price")
    val price: Double
)
