package com.lanrevex.network.api.models.trading_account.response

import com.lanrevex.network.api.models.internal_transfer.response.PlatformResponse
import com.lanrevex.network.api.models.trading_account.TradeServerInstance

import vn.c_2

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any field
 * not supplied keeps its default. Nullable Booleans such as isLeverageChangeable,
 * isBannedInContest and isReadonly can tell a missing value apart from false; the non-null flags
 * cannot. The property creationStatusCode is tied to the string "creatingState", so renaming the
 * property leaves that string unchanged. The var fields (balance, leverage, master and contest
 * settings) are part of the generated equals and hashCode, so changing one after storing the
 * object in a hash-based collection breaks lookups.
 */
data class TradingAccountResponse(
    @field:c_2("isSwapFree") val isSwapFree: Boolean = false,
    @field:c_2("leverage") var leverage: Int? = null,
    @field:c_2("currency") val currency: String = "USD",
    @field:c_2("balance") var balance: Double = 0.0,
    @field:c_2("accountNumber") val accountNumber: Long = 0,
    @field:c_2("label") val label: String? = null,
    @field:c_2("canDeposit") val canDeposit: Boolean = false,
    @field:c_2("platform") val platform: PlatformResponse? = null,
    @field:c_2("serverLabel") val serverLabel: String = "",
    @field:c_2("isMaster") val isMaster: Boolean = false,
    @field:c_2("canBecomeMaster") val canBecomeMaster: Boolean = false,
    @field:c_2("isMasterArchived") var isMasterArchived: Boolean = false,
    @field:c_2("masterWebViewLink") val masterWebViewLink: String? = null,
    @field:c_2("masterStrategyDescription") var masterStrategyDescription: String? = null,
    @field:c_2("masterCommission") var masterCommission: Int? = null,
    @field:c_2("masterCommissionCurrency") val masterCommissionCurrency: CurrencyItemResponse? = null,
    @field:c_2("isLeverageChangeable") var isLeverageChangeable: Boolean? = null,
    @field:c_2("isCampaignContest") val isCampaignContest: Boolean = false,
    @field:c_2("contestRoundLink") val contestRoundLink: String? = null,
    @field:c_2("contestRoundStatus") val contestRoundStatus: String? = null,
    @field:c_2("contestRoundPosition") val contestRoundPosition: Int? = null,
    @field:c_2("contestRoundStartDate") val contestRoundStartDate: Long? = null,
    @field:c_2("contestRoundNumber") val contestRoundNumber: Int? = null,
    @field:c_2("contestRoundStopDate") val contestRoundStopDate: Long? = null,
    @field:c_2("contestLink") val contestLink: String? = null,
    @field:c_2("contestNickname") val contestNickname: String? = null,
    @field:c_2("contestName") var contestName: String? = null,
    @field:c_2("contestCode") var contestCode: String? = null,
    @field:c_2("contestMemberLink") val contestMemberLink: String? = null,
    @field:c_2("masterCommissionType") var masterCommissionType: String? = null,
    @field:c_2("masterCommissionFixedPerLot") var masterCommissionFixedPerLot: Int? = null,
    @field:c_2("masterCommissionRevshare") var masterCommissionRevshare: Int? = null,
    @field:c_2("masterIsTrialPeriodEnabled") var masterIsTrialPeriodEnabled: Boolean = false,
    @field:c_2("isBannedInContest") val isBannedInContest: Boolean? = null,
    @field:c_2("isReadonly") val isReadonly: Boolean? = null,
    @field:c_2("disabledStatus") val disabledStatus: Int = 0,
    @field:c_2("creatingState") var creationStatusCode: Int? = null,
    @field:c_2("isSuperchargedContest") val isSuperchargedContest: Boolean = false,
    @field:c_2("availableCampaignContest") val availableCampaignContest: CampaignContestInfoResponse? = null,
    @field:c_2("tradeServerInstance") val tradeServerInstance: TradeServerInstance? = null,
    @field:c_2("masterChatLink") var masterChatLink: String? = null,
    @field:c_2("isFixedRate") var isFixedRate: Boolean = false,
)
