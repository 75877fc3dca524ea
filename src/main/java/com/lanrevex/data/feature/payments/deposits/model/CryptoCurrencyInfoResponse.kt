/*
 * Gson model for crypto deposit details; each field has a default, which is kept when its key is
 * missing from the JSON.
 */
package com.lanrevex.data.feature.payments.deposits.model

import com.google.gson.annotations.SerializedName

data class CryptoCurrencyInfoResponse(
    @SerializedName("address") val address: String = "",
    @SerializedName("segwit_address") val segWitAddress: String? = null,
    @SerializedName("minimumAmountFormatted") val minimumAmountFormatted: String = "",
    @SerializedName("exchangeRateFormatted") val exchangeRateFormatted: String = "",
    @SerializedName("paymentLink") val paymentLink: String = "",
)
