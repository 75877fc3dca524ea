package com.lanrevex.network.api.models.promotions.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * From and to are the server's date strings, parsed by the screens that show them.
 */
data class ValidPeriod(
    @field:SerializedName("from") val from: String = "",
    @field:SerializedName("to") val to: String = "",
) : Serializable
