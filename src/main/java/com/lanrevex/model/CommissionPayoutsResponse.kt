/*
 * Holds a master account's commission payouts and their total as Gson reads them. Either part is
 * null when the JSON leaves it out.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse

/**
 * A master account's commission payouts and their total.
 */
data class CommissionPayoutsResponse(
    @SerializedName("payouts") val payouts: ArrayList<PayoutsItem>? = null,
    @SerializedName("total") val total: Total? = null
) {
    /**
     * The total amount is a string, paired with its currency.
     */
    data class Total(
        @SerializedName("amount") val amount: String? = null,
        @SerializedName("currency") val currency: CurrencyItemResponse? = null
    )
}
