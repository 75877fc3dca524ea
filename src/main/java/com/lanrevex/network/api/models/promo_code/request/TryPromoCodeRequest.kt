package com.lanrevex.network.api.models.promo_code.request

import com.google.gson.annotations.SerializedName

/**
 * A promo code the user typed, to try on the account.
 */
data class TryPromoCodeRequest(
    @SerializedName("promocode")
    val promocode: String
)
