/*
 * Describes one currency entry mapped by Gson and marked Serializable, so it can travel as a
 * Java-serialized value.
 */
package com.lanrevex.network.api.models.trading_account.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson calls; keys absent
 * from the JSON keep rate 0.0 and roundFactor 100.
 */
data class CurrencyItemResponse(
    @SerializedName(value = "rate") val rate: Double? = 0.0,
    @SerializedName(value = "name") val name: String? = null,
    @SerializedName(value = "sign") val sign: String? = null,
    @SerializedName(value = "minAmount") val minAmount: String? = null,
    @SerializedName(value = "maxAmount") val maxAmount: String? = null,
    @SerializedName(value = "roundFactor") val roundFactor: Int = 100
) : Serializable
