package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * What one plan gives for one benefit.
 */
data class ValueInfo(
    @SerializedName("slugPlan") val slugPlan: String? = null,
    @SerializedName("slugBenefit") val slugBenefit: String? = null,
    @SerializedName("currentValue") val currentValue: CurrentValue? = null
) {
    /** The value's icon style slug and its text. */
    data class CurrentValue(
        @SerializedName("slugValue") val slugValue: String? = null,
        @SerializedName("body") val body: String? = null
    )
}
