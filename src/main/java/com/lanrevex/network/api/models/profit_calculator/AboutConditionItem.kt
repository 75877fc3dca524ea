package com.lanrevex.network.api.models.profit_calculator

import com.google.gson.annotations.SerializedName

/**
 * The conditions of one instrument: its descriptions, digits, contract size, pip price, lot limits
 * and margin percent.
 */
data class AboutConditionItem(
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("fullDescription")
    val fullDescription: String? = null,
    @SerializedName("digits")
    val digits: Int? = null,
    @SerializedName("contractSize")
    val contractSize: Int? = null,
    @SerializedName("pipPrice")
    val pipPrice: String? = null,
    @SerializedName("minVolume")
    val minVolume: Double? = null,
    @SerializedName("maxVolume")
    val maxVolume: Double? = null,
    @SerializedName("marginPercent")
    val marginPercent: String? = null
)
