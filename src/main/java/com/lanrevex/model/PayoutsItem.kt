package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse

/**
 * One commission payout: the period (epoch seconds) and the commission in its currency.
 */
data class PayoutsItem(
    @SerializedName("from") val from: Long? = null,
    @SerializedName("to") val to: Long? = null,
    @SerializedName("commission") val commission: String? = null,
    @SerializedName("currency") val currency: CurrencyItemResponse? = null
)
