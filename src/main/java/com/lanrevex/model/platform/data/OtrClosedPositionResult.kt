package com.lanrevex.model.platform.data

import vn.c_2

/**
 * The list is non-null with no default, so every instance must supply it.
 */
data class OtrClosedPositionResult(
        @c_2("closed_positions")
        val closedPositions: List<OtrClosedPositions>
)
