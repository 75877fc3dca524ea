/*
 * Maps position status codes to enum constants.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the code string in each constant's annotation, and value repeats that code as an
 * Int.
 */
enum class OtrPositionStatus(val value: Int) {
    @SerializedName("1")
    OPEN(1),

    @SerializedName("2")
    CLOSED(2),

    @SerializedName("3")
    PENDING(3),

    @SerializedName("6")
    PENDING_CANCELED(6)
}
