/*
 * Gson model of one trading session: a day plus from and to integers, each nullable and defaulting
 * to 0.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrTradingSessionData(
    @SerializedName("day")
    val day: Int? = 0,
    @SerializedName("from")
    val from: Int? = 0,
    @SerializedName("to")
    val to: Int? = 0
)
