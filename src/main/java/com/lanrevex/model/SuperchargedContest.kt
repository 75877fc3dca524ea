package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The supercharged contest of an account's details: whether it runs and the account takes part in
 * the current round, the round (of 12), the account's ranks and the contest's links.
 */
data class SuperchargedContest(
    @SerializedName("isActive") val isActive: Boolean = false,
    @SerializedName("isActiveInCurrentRound") val isActiveInCurrentRound: Boolean = false,
    @SerializedName("isContestClosed") val isContestClosed: Boolean? = null,
    @SerializedName("canRecharge") val canRecharge: Boolean = false,
    @SerializedName("currentRound") val currentRound: Int = 0,
    @SerializedName("rankOverall") val overallRank: String? = null,
    @SerializedName("rankGain") val gainRank: String? = null,
    @SerializedName("rankProfFactor") val profitFactorRank: String? = null,
    @SerializedName("rankTradedVolume") val tradedVolumeRank: String? = null,
    @SerializedName("contestLink") val link: String? = null,
    @SerializedName("contestMemberLink") val memberLink: String? = null
)
