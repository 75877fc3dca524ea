/*
 * This is the Gson-read reply to closing a position: the closed record, plus account balance and
 * margin as Long values.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class ClosePositionResult(
        @field:SerializedName("position_id") val positionId: Long,
        @field:SerializedName("closed_position") val closedPosition: OtrClosedPositions,
        @field:SerializedName("account_balance") val accountBalance: Long,
        @field:SerializedName("account_margin") val accountMargin: Long
)
