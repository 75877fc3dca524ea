/*
 * Holds one campaign contest as Gson maps it from JSON: codes and names, the current round's
 * number, status, position and Int start and stop values, links, display flags and ranks kept as
 * strings. Several properties differ from their JSON keys, such as currentRoundNumber from
 * contestRoundNumber and isBanned from isBannedInContest, so the @SerializedName value, not the
 * property name, must match the server.
 */
package com.lanrevex.network.api.models.trading_account.response

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson builds this without running the constructor; a missing key
 * leaves even a non-null property null, and only isContestClosed is typed to allow that.
 */
data class CampaignContestResponse(
    @SerializedName("campaignCode")
    val campaignCode: String,
    @SerializedName("contestName")
    val contestName: String,
    @SerializedName("contestCode")
    val contestCode: String,
    @SerializedName("contestNickname")
    val contestNickname: String,
    @SerializedName("contestRoundNumber")
    val currentRoundNumber: Int,
    @SerializedName("contestRoundStatus")
    val currentRoundStatus: String,
    @SerializedName("contestRoundPosition")
    val currentRoundPosition: String,
    @SerializedName("contestRoundStartDate")
    val roundStartDate: Int,
    @SerializedName("contestRoundStopDate")
    val roundStopDate: Int,
    @SerializedName("contestLink")
    val contestLink: String,
    @SerializedName("contestRoundLink")
    val roundLink: String,
    @SerializedName("contestMemberLink")
    val memberLink: String,
    @SerializedName("showPersonalStatsLink")
    val showPersonalStatsLink: Boolean,
    @SerializedName("canRecharge")
    val canRecharge: Boolean,
    @SerializedName("isBannedInContest")
    val isBanned: Boolean,
    @SerializedName("isCurrentRoundNotStarted")
    val isCurrentRoundNotStarted: Boolean,
    @SerializedName(value = "isContestClosed")
    val isContestClosed: Boolean?,
    @SerializedName("showLeaderboard")
    val showLeaderBoard: Boolean,
    @SerializedName("showNoticeIcon")
    val showNoticeIcon: Boolean,
    @SerializedName("rankOverall")
    val rankOverall: String,
    @SerializedName("rankGain")
    val rankGain: String,
    @SerializedName("rankProfFactor")
    val rankProfFactor: String,
    @SerializedName(value = "rankTradedVolume")
    val rankTradedVolume: String
)
