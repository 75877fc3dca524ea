package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to a deposit checkout: the instruction to show before paying, if any.
 */
data class CheckoutAnswer(
    @SerializedName("instruction") val instruction: JalriTraInstruction? = null
)
