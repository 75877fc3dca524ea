/*
 * Gson reply for a partial close, carrying the position that remains, the closed part as
 * OtrClosedPositions, and the account balance and margin as Long values.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class PartialClosePositionResult(
        @SerializedName("position")
        val position: OtrPosition,
        @SerializedName("closed_position")
        val closedPosition: OtrClosedPositions,
        @SerializedName("account_balance")
        val accountBalance: Long,
        @SerializedName("account_margin")
        val accountMargin: Long
)
