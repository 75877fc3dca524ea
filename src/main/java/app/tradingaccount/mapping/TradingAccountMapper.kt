/*
 * Builds the domain TradingAccount from a response, copying most fields directly. It converts the
 * platform through the injected ConfigStore, the commission currency through CurrencyItemMapper
 * and any available contest through a private helper.
 */
package app.tradingaccount.mapping

import app.support.ResultWrapper
import com.lanrevex.network.api.models.trading_account.CampaignContestInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.CampaignContestInfoResponse
import com.lanrevex.network.api.models.trading_account.response.TradingAccountResponse
import platform.ConfigStore

/**
 * platformMapper converts the response platform, and currencyItemMapper is reused for the master
 * commission currency.
 */
class TradingAccountMapper(
    private val platformMapper: ConfigStore,
    private val currencyItemMapper: CurrencyItemMapper,
) : ResultWrapper<TradingAccountResponse, TradingAccount>() {

    /**
     * The arguments are positional and must follow TradingAccount's constructor order. The
     * platform must be non-null, because !! throws otherwise. The commission currency and the
     * available contest are converted only when present and otherwise stay null.
     */
    override fun toDomain(response: TradingAccountResponse): TradingAccount =
        TradingAccount(
            response.isSwapFree,
            response.leverage,
            response.currency,
            response.balance,
            response.accountNumber,
            response.label,
            response.canDeposit,
            platformMapper.toDomain(response.platform!!),
            response.serverLabel,
            response.isMaster,
            response.canBecomeMaster,
            response.isMasterArchived,
            response.masterWebViewLink,
            response.masterStrategyDescription,
            response.masterCommission,
            response.masterCommissionCurrency?.let(currencyItemMapper::toDomain),
            response.isLeverageChangeable,
            response.isCampaignContest,
            response.contestRoundLink,
            response.contestRoundStatus,
            response.contestRoundPosition,
            response.contestRoundStartDate,
            response.contestRoundNumber,
            response.contestRoundStopDate,
            response.contestLink,
            response.contestNickname,
            response.contestName,
            response.contestCode,
            response.contestMemberLink,
            response.masterCommissionType,
            response.masterCommissionFixedPerLot,
            response.masterCommissionRevshare,
            response.masterIsTrialPeriodEnabled,
            response.isBannedInContest,
            response.isReadonly,
            response.disabledStatus,
            response.creationStatusCode,
            response.isSuperchargedContest,
            response.availableCampaignContest?.let(::toCampaignContestInfo),
            response.tradeServerInstance,
            response.masterChatLink,
            response.isFixedRate,
        )

    /**
     * Copies each contest field by name, so this mapping does not depend on the order of the
     * constructor parameters.
     */
    private fun toCampaignContestInfo(response: CampaignContestInfoResponse): CampaignContestInfo =
        CampaignContestInfo(
            campaignCode = response.campaignCode,
            contestName = response.contestName,
            contestCode = response.contestCode,
            contestRulesUrl = response.contestRulesUrl,
            contestBannerUrl = response.contestBannerUrl,
            contestDescription = response.contestDescription,
        )
}
