package com.lanrevex.network.api.models.trading_account.response

import com.google.gson.annotations.SerializedName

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
    @SerializedName("campaignCode") val campaignCode: String,
    @SerializedName("contestName") val contestName: String,
    @SerializedName("contestCode") val contestCode: String,
    @SerializedName("contestRulesUrl") val contestRulesUrl: String,
    @SerializedName("contestBannerUrl") val contestBannerUrl: String,
    @SerializedName("contestDescription") val contestDescription: String
)
