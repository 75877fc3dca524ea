/*
 * Gson wrapper holding the OtrPosition sent when a position is updated.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class PositionUpdatedResult(
        @SerializedName("position")
        val position: OtrPosition
)
