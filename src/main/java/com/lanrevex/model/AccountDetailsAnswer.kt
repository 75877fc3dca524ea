package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.internal_transfer.response.PlatformResponse
import com.lanrevex.network.api.models.trading_account.response.CampaignContestResponse

/**
 * A trading account's details: registration time (epoch seconds), platform, leverage, swap and
 * fixed-rate settings, money figures as strings, and which settings the user may change.
 */
data class AccountDetailsAnswer(
    @SerializedName("registered") val registered: Long? = null,
    @SerializedName("platform") val platform: PlatformResponse? = null,
    @SerializedName("leverage") val leverage: Int? = null,
    @SerializedName("isSwapFree") val isSwapFree: Boolean = false,
    @SerializedName("lockedAmount") val lockedAmount: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("balance") val balance: String? = null,
    @SerializedName("equity") val equity: String? = null,
    @SerializedName("freeMargin") val freeMargin: String? = null,
    @SerializedName("isFixedRate") val isFixedRate: Boolean = false,
    @SerializedName("showFixedRate") val showFixedRate: Boolean = false,
    @SerializedName("allowChangeFixedRate") val allowChangeFixedRate: Boolean = false,
    @SerializedName("isLeverageChangeable") val isLeverageChangeable: Boolean = false,
    @SerializedName("isSwapFreeChangeable") val isSwapFreeChangeable: Boolean = false,
    @SerializedName("isNoSwap") val isNoSwap: Boolean? = null,
    @SerializedName("isPasswordChangeable") val isPasswordChangeable: Boolean = false,
    @SerializedName("campaignContest") val campaignContest: CampaignContestResponse? = null,
    @SerializedName("superchargedContest") val superchargedContest: SuperchargedContest? = null
)
