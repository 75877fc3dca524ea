/*
 * Gson wrapper holding the OtrPosition of an accepted pending order.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class PendingPositionAcceptedResult(
        @SerializedName("position")
        val position: OtrPosition
)
