package com.lanrevex.network.api.models.trading_account.response

import vn.c_2

/**
 * isContestClosed is the only nullable property, so callers must handle null there. Round dates
 * are Int and ranks and round position are String, so neither is parsed here. Several property
 * names differ from their annotation strings, e.g. isBanned with "isBannedInContest".
 */
data class CampaignContestResponse(
    @c_2("campaignCode")
    val campaignCode: String,
    @c_2("contestName")
    val contestName: String,
    @c_2("contestCode")
    val contestCode: String,
    @c_2("contestNickname")
    val contestNickname: String,
    @c_2("contestRoundNumber")
    val currentRoundNumber: Int,
    @c_2("contestRoundStatus")
    val currentRoundStatus: String,
    @c_2("contestRoundPosition")
    val currentRoundPosition: String,
    @c_2("contestRoundStartDate")
    val roundStartDate: Int,
    @c_2("contestRoundStopDate")
    val roundStopDate: Int,
    @c_2("contestLink")
    val contestLink: String,
    @c_2("contestRoundLink")
    val roundLink: String,
    @c_2("contestMemberLink")
    val memberLink: String,
    @c_2("showPersonalStatsLink")
    val showPersonalStatsLink: Boolean,
    @c_2("canRecharge")
    val canRecharge: Boolean,
    @c_2("isBannedInContest")
    val isBanned: Boolean,
    @c_2("isCurrentRoundNotStarted")
    val isCurrentRoundNotStarted: Boolean,
    @c_2(value = "isContestClosed")
    val isContestClosed: Boolean?,
    @c_2("showLeaderboard")
    val showLeaderBoard: Boolean,
    @c_2("showNoticeIcon")
    val showNoticeIcon: Boolean,
    @c_2("rankOverall")
    val rankOverall: String,
    @c_2("rankGain")
    val rankGain: String,
    @c_2("rankProfFactor")
    val rankProfFactor: String,
    @c_2(value = "rankTradedVolume")
    val rankTradedVolume: String
)
