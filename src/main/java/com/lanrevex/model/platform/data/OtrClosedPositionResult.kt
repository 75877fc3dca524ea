/*
 * Gson wrapper that holds the list under the "closed_positions" key.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrClosedPositionResult(
        @SerializedName("closed_positions")
        val closedPositions: List<OtrClosedPositions>
)
