/*
 * Holds one Gson-mapped price quote for a symbol; every field is nullable and mutable, and stays
 * null when its JSON key is missing.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtpQuoteData(
    @SerializedName("symbol")
    var symbol: String? = null,
    @SerializedName("bid")
    var bid: Double? = null,
    @SerializedName("ask")
    var ask: Double? = null,
    @SerializedName("time")
    var time: Long? = null,
    @SerializedName("timeInMillis")
    var timeInMillis: Long? = null
)
