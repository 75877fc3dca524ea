/*
 * One benefit of the statuses table: its slug, which ValueInfo entries refer to, its name, and the
 * title and body of its help text.
 */
package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

data class UserBenefitInfo(
    @field:SerializedName("slugBenefit") val slugBenefit: String? = null,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("helpTitle") val helpTitle: String? = null,
    @field:SerializedName("helpBody") val helpBody: String? = null,
)
