package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * The value of one benefit in one plan.
 */
data class ValueInfo(
    @field:SerializedName("slugPlan") val slugPlan: String? = null,
    @field:SerializedName("slugBenefit") val slugBenefit: String? = null,
    @field:SerializedName("currentValue") val currentValue: CurrentValue? = null,
) {
    data class CurrentValue(
        @field:SerializedName("body") val body: String? = null,
        /** How the value shows as an icon ("icon", "doubleIcon"); text when absent. */
        @field:SerializedName("slugValue") val slugValue: String? = null,
    )
}
