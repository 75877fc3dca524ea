package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The user's referral results and the link to share.
 */
data class ReferralsAnswer(
    @SerializedName("clientsCount") val clientsCount: Int = 0,
    @SerializedName("activeClientsCount") val activeClientsCount: Int = 0,
    @SerializedName("totalProfit") val totalProfit: String? = null,
    @SerializedName("frontUrl") val frontUrl: String? = null
)
