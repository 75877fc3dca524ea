package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A bank deposit method's details, one item per transfer type.
 */
data class DepositDetailsPaymentAnswer(
    @SerializedName("items") val items: List<DepositDetailsPaymentItem> = emptyList()
)
