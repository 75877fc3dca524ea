package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to a deposit checkout: the instruction to show before paying, if any, and the
 * detail and info rows of the confirmation screen.
 */
data class CheckoutAnswer(
    @SerializedName("instruction") val instruction: DepositCheckoutInstruction? = null,
    @SerializedName("fields") val fieldRows: Array<DepositCheckoutRow>? = null,
    @SerializedName("info") val infoRows: Array<DepositCheckoutRow>? = null
)
