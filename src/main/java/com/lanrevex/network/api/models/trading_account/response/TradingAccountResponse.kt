/*
 * Holds one trading account as Gson parses it from a JSON response, with each constructor property
 * bound to a JSON key by a field-level SerializedName annotation. The keys cover the account
 * itself (balance, leverage, currency, number, platform, server), its master role and commission
 * settings, and its contest round data. Nested objects are typed as PlatformResponse,
 * CurrencyItemResponse, CampaignContestInfoResponse and TradeServerInstance. Every parameter has a
 * default, so Kotlin emits a no-argument constructor that Gson starts from before overwriting only
 * the keys present in the payload. Properties declared var can be changed in place after parsing.
 */
package com.lanrevex.network.api.models.trading_account.response

import com.lanrevex.network.api.models.internal_transfer.response.PlatformResponse
import com.lanrevex.network.api.models.trading_account.TradeServerInstance

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover every listed property, so two responses
 * that differ only in balance are unequal. The JSON key creatingState fills the property
 * creationStatusCode, while every other key matches its property name. A missing key keeps its
 * default: a payload without currency yields "USD", one without balance yields 0.0, and one
 * without leverage leaves it null.
 */
data class TradingAccountResponse(
    @field:SerializedName("isSwapFree") val isSwapFree: Boolean = false,
    @field:SerializedName("leverage") var leverage: Int? = null,
    @field:SerializedName("currency") val currency: String = "USD",
    @field:SerializedName("balance") var balance: Double = 0.0,
    @field:SerializedName("accountNumber") val accountNumber: Long = 0,
    @field:SerializedName("label") val label: String? = null,
    @field:SerializedName("canDeposit") val canDeposit: Boolean = false,
    @field:SerializedName("platform") val platform: PlatformResponse? = null,
    @field:SerializedName("serverLabel") val serverLabel: String = "",
    @field:SerializedName("isMaster") val isMaster: Boolean = false,
    @field:SerializedName("canBecomeMaster") val canBecomeMaster: Boolean = false,
    @field:SerializedName("isMasterArchived") var isMasterArchived: Boolean = false,
    @field:SerializedName("masterWebViewLink") val masterWebViewLink: String? = null,
    @field:SerializedName("masterStrategyDescription") var masterStrategyDescription: String? = null,
    @field:SerializedName("masterCommission") var masterCommission: Int? = null,
    @field:SerializedName("masterCommissionCurrency") val masterCommissionCurrency: CurrencyItemResponse? = null,
    @field:SerializedName("isLeverageChangeable") var isLeverageChangeable: Boolean? = null,
    @field:SerializedName("isCampaignContest") val isCampaignContest: Boolean = false,
    @field:SerializedName("contestRoundLink") val contestRoundLink: String? = null,
    @field:SerializedName("contestRoundStatus") val contestRoundStatus: String? = null,
    @field:SerializedName("contestRoundPosition") val contestRoundPosition: Int? = null,
    @field:SerializedName("contestRoundStartDate") val contestRoundStartDate: Long? = null,
    @field:SerializedName("contestRoundNumber") val contestRoundNumber: Int? = null,
    @field:SerializedName("contestRoundStopDate") val contestRoundStopDate: Long? = null,
    @field:SerializedName("contestLink") val contestLink: String? = null,
    @field:SerializedName("contestNickname") val contestNickname: String? = null,
    @field:SerializedName("contestName") var contestName: String? = null,
    @field:SerializedName("contestCode") var contestCode: String? = null,
    @field:SerializedName("contestMemberLink") val contestMemberLink: String? = null,
    @field:SerializedName("masterCommissionType") var masterCommissionType: String? = null,
    @field:SerializedName("masterCommissionFixedPerLot") var masterCommissionFixedPerLot: Int? = null,
    @field:SerializedName("masterCommissionRevshare") var masterCommissionRevshare: Int? = null,
    @field:SerializedName("masterIsTrialPeriodEnabled") var masterIsTrialPeriodEnabled: Boolean = false,
    @field:SerializedName("isBannedInContest") val isBannedInContest: Boolean? = null,
    @field:SerializedName("isReadonly") val isReadonly: Boolean? = null,
    @field:SerializedName("disabledStatus") val disabledStatus: Int = 0,
    @field:SerializedName("creatingState") var creationStatusCode: Int? = null,
    @field:SerializedName("isSuperchargedContest") val isSuperchargedContest: Boolean = false,
    @field:SerializedName("availableCampaignContest") val availableCampaignContest: CampaignContestInfoResponse? = null,
    @field:SerializedName("tradeServerInstance") val tradeServerInstance: TradeServerInstance? = null,
    @field:SerializedName("masterChatLink") var masterChatLink: String? = null,
    @field:SerializedName("isFixedRate") var isFixedRate: Boolean = false,
)
