package com.lanrevex.network.api.models.profit_calculator

import com.google.gson.annotations.SerializedName

/**
 * The trading conditions of a country, by instrument category.
 */
data class TradingConditions(
    @SerializedName("conditions")
    val conditions: List<ConditionsCategory> = emptyList()
)

data class ConditionsCategory(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("conditions")
    val conditions: List<AboutConditionItem> = emptyList()
)
