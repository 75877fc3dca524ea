/*
 * Gson response holding the list of trade progress entries under the tradeProgress key.
 */
package com.lanrevex.data.feature.campaing.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as JsonKey

data class UserTradeProgressResponse(
    @JsonKey("tradeProgress")
    val tradeProgress: ArrayList<TradeProgress>
)
