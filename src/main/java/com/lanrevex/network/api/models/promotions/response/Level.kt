package com.lanrevex.network.api.models.promotions.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * A level of a tiered campaign, reached with minTicketsCount tickets; description tells what it
 * brings.
 */
data class Level(
    @field:SerializedName("number") val number: Int = 0,
    @field:SerializedName("minTicketsCount") val minTicketsCount: Int = 0,
    @field:SerializedName("description") val description: String? = null,
) : Serializable
