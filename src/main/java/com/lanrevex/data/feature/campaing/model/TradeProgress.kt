/*
 * Gson model pairing a traded volume with its target volume and an integer status.
 */
package com.lanrevex.data.feature.campaing.model

import com.google.gson.annotations.SerializedName as JsonKey

data class TradeProgress(

    @JsonKey("volumeTarget")
    val volumeTarget: Int,

    @JsonKey("volumeTraded")
    val volumeTraded: Int,

    @JsonKey("status")
    val status: Int

)
