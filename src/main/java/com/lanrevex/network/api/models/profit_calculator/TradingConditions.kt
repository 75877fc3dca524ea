package com.lanrevex.network.api.models.profit_calculator

import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.trading_accounts.Platform

/**
 * The trading conditions of a country, by instrument category.
 */
data class TradingConditions(
    @SerializedName("conditions")
    val conditions: List<ConditionsCategory> = emptyList()
) {
    /** The category named by the platform's short label ("otr" ...), or null when none is sent. */
    fun getConditions(platform: Platform): ConditionsCategory? =
        conditions.firstOrNull { it.name.equals(platform.value, ignoreCase = true) }
}

data class ConditionsCategory(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("conditions")
    val conditions: List<AboutConditionItem> = emptyList()
)
