/*
 * Holds the Gson-parsed reply to cancelling a bonus: an amount in whole cents with its currency, a
 * completion percentage and a deposit id.
 */
package com.lanrevex.network.api.models.internal_transfer.response

import com.google.gson.annotations.SerializedName

data class CancelBonusResponse(
    @SerializedName("amountInCents")
    val amountInCents: Long,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("completePercentage")
    val completePercentage: Int,
    @SerializedName("depositId")
    val depositId: Long,
)
