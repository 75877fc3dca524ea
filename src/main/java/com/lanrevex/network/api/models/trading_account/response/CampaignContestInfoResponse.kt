package com.lanrevex.network.api.models.trading_account.response

import vn.c_2

/**
 * Campaign contest info response
 *
 * @property campaignCode Campaign code
 * @property contestName Contest name
 * @property contestCode Contest code
 * @property contestRulesUrl Contest rules url
 * @property contestBannerUrl Contest banner url
 * @property contestDescription Contest description
 */
data class CampaignContestInfoResponse(
    @c_2("campaignCode") val campaignCode: String,
    @c_2("contestName") val contestName: String,
    @c_2("contestCode") val contestCode: String,
    @c_2("contestRulesUrl") val contestRulesUrl: String,
    @c_2("contestBannerUrl") val contestBannerUrl: String,
    @c_2("contestDescription") val contestDescription: String
)
