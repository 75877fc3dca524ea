package com.lanrevex.network.api.models.user_status

import com.google.gson.annotations.SerializedName

/**
 * A benefit of the status plans: its slug, name and help text.
 */
data class UserBenefitInfo(
    @SerializedName("slugBenefit") val slugBenefit: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("helpTitle") val helpTitle: String? = null,
    @SerializedName("helpBody") val helpBody: String? = null
)
