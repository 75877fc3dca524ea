/*
 * Describes account options parsed by Gson: leverage values, swap-free flags, a platform string,
 * several boolean flags and an optional nested campaign contest.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, a no-argument constructor exists, so absent booleans stay
 * false and absent objects stay null.
 */
data class InfoItem(@SerializedName("leverage") val leverage: List<Int>? = null,
                    @SerializedName("swapFree") val swapFree: List<Boolean>? = null,
                    @SerializedName("platform") val platform: String? = null,
                    @SerializedName("isNoSwap") val isNoSwap: Boolean = false,
                    @SerializedName("isSuperchargedContest") val isSuperchargedContest: Boolean = false,
                    @SerializedName("campaignContest") val campaignContest: InfoCampaignContestItem? = null,
                    @SerializedName("fixedRate") val fixedRate: Boolean = false)
