package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When a campaign or offer runs, as the server's UTC date strings.
 */
data class ValidPeriod(
    @field:SerializedName("from") val from: String = "",
    @field:SerializedName("to") val to: String = ""
) : Serializable
