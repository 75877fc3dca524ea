/*
 * Gson reply for an executed pending order, with its position and the account margin.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class PendingPositionExecutedResult(
        @SerializedName("position")
        val position: OtrPosition,
        @SerializedName("account_margin")
        val accountMargin: Long
)
