package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * How a pending position triggers; UNDEFINED for a position that is not pending.
 */
enum class OtrPendingType(val value: Int) {
    @SerializedName("0")
    UNDEFINED(0),

    @SerializedName("1")
    LIMIT(1),

    @SerializedName("2")
    STOP(2)
}
