package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "how it works" steps of a deposit method.
 */
data class DepositSteps(
    @SerializedName("items") val items: List<DepositStepItem>? = null
) : Serializable
