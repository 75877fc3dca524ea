package com.lanrevex.model.platform.data

import vn.c_2

/**
 * Each property carries the snake_case key named in its annotation; balance and margin are Long.
 */
data class ClosePositionResult(
        @field:c_2("position_id") val positionId: Long,
        @field:c_2("closed_position") val closedPosition: OtrClosedPositions,
        @field:c_2("account_balance") val accountBalance: Long,
        @field:c_2("account_margin") val accountMargin: Long
)
