package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * The amount a campaign's charity fund has collected.
 */
data class Fund(
    @SerializedName("amount") val amount: Double = 0.0
)
