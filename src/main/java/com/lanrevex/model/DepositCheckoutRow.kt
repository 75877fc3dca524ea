package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One label/value row of a deposit checkout; rows without a value are not shown.
 */
data class DepositCheckoutRow(
    @SerializedName("label") val label: String = "",
    @SerializedName("value") val value: String? = null
) : Serializable
