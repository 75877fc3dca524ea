package com.lanrevex.network.api.models.trading_account

import java.io.Serializable

/**
 * A campaign contest an account can join: its codes, name, rules, banner and description.
 */
data class CampaignContestInfo(
    val campaignCode: String,
    val contestName: String,
    val contestCode: String,
    val contestRulesUrl: String,
    val contestBannerUrl: String,
    val contestDescription: String,
) : Serializable
