package com.lanrevex.network.api.models.promotions.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The server sends the amount in cents; the campaign mapper turns it into whole units.
 */
data class Fund(
    @field:SerializedName("amount") val amount: Double = 0.0,
) : Serializable
