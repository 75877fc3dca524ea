/*
 * Gson wrapper holding the OtrPosition of a canceled pending order.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class PendingPositionCanceledResult(
        @SerializedName("position")
        val position: OtrPosition
)
