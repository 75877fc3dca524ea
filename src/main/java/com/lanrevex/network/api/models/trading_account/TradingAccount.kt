package com.lanrevex.network.api.models.trading_account

import com.lanrevex.domain.tradingaccounts.model.Label
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.network.api.models.trading_accounts.Platform
import java.util.Currency
import java.util.Locale

/**
 * A trading account of the user, as the accounts list gives it. The constructor follows
 * TradingAccountMapper's order. The label names the kind of account ("Real", "Demo", "Contest",
 * "TempDemo", ...); the server label says whether it lives on the real or the demo server.
 */
data class TradingAccount(
    val isSwapFree: Boolean,
    var leverage: Int?,
    val currency: String,
    var balance: Double,
    val accountNumber: Long,
    val label: String?,
    val canDeposit: Boolean,
    val platform: Platform,
    val serverLabel: String,
    val isMaster: Boolean,
    val canBecomeMaster: Boolean,
    var isMasterArchived: Boolean,
    val masterWebViewLink: String?,
    var masterStrategyDescription: String?,
    var masterCommission: Int?,
    val masterCommissionCurrency: CurrencyItem?,
    var isLeverageChangeable: Boolean?,
    val isCampaignContest: Boolean,
    val contestRoundLink: String?,
    val contestRoundStatus: String?,
    val contestRoundPosition: Int?,
    val contestRoundStartDate: Long?,
    val contestRoundNumber: Int?,
    val contestRoundStopDate: Long?,
    val contestLink: String?,
    val contestNickname: String?,
    var contestName: String?,
    var contestCode: String?,
    val contestMemberLink: String?,
    var masterCommissionType: String?,
    var masterCommissionFixedPerLot: Int?,
    var masterCommissionRevshare: Int?,
    var masterIsTrialPeriodEnabled: Boolean,
    val isBannedInContest: Boolean?,
    val isReadonly: Boolean?,
    val disabledStatus: Int,
    var creationStatusCode: Int?,
    val isSuperchargedContest: Boolean,
    val availableCampaignContest: CampaignContestInfo?,
    val tradeServerInstance: TradeServerInstance?,
    var masterChatLink: String?,
    var isFixedRate: Boolean,
) : BaseAccount {

    /**
     * A temporary demo account, before the user has one of their own: the label names its kind
     * and the server label stands in for a server; no number, balance or contest yet.
     */
    constructor(accountTypeName: String, platform: Platform, accountTypeLabel: String) : this(
        isSwapFree = false, leverage = null, currency = "USD", balance = 0.0, accountNumber = 0L,
        label = accountTypeLabel, canDeposit = false, platform = platform, serverLabel = accountTypeName,
        isMaster = false, canBecomeMaster = false, isMasterArchived = false, masterWebViewLink = null,
        masterStrategyDescription = null, masterCommission = null, masterCommissionCurrency = null,
        isLeverageChangeable = null, isCampaignContest = false, contestRoundLink = null,
        contestRoundStatus = null, contestRoundPosition = null, contestRoundStartDate = null,
        contestRoundNumber = null, contestRoundStopDate = null, contestLink = null, contestNickname = null,
        contestName = null, contestCode = null, contestMemberLink = null, masterCommissionType = null,
        masterCommissionFixedPerLot = null, masterCommissionRevshare = null, masterIsTrialPeriodEnabled = false,
        isBannedInContest = null, isReadonly = null, disabledStatus = 0, creationStatusCode = null,
        isSuperchargedContest = false, availableCampaignContest = null, tradeServerInstance = null,
        masterChatLink = null, isFixedRate = false,
    )

    /** No account chosen yet: empty labels on the first platform, and no number or server. */
    constructor() : this("", Platform.MT4, "")

    /**
     * A temporary demo user, a demo account (demo server or a demo label, demo contests
     * included), or a real one.
     */
    val accountType: PlatformType
        get() = when (Label.from(label)) {
            Label.TEMP_DEMO -> PlatformType.TempUser
            Label.DEMO, Label.DEMO_ECN, Label.CONTEST -> PlatformType.Demo
            else -> if (serverLabel.equals(Server.DEMO.value, ignoreCase = true)) PlatformType.Demo else PlatformType.Real
        }

    /** The account type as analytics names it: "real", "demo" or "tempuser". */
    val analyticsType: String
        get() = accountType.name.lowercase(Locale.ENGLISH)

    /** The sign of the account's currency, such as "$" for USD; null for a code the JVM does not know. */
    val currencySymbolByName: String?
        get() = runCatching { Currency.getInstance(currency).getSymbol(Locale.US) }.getOrNull()

    val isReal: Boolean
        get() = accountType == PlatformType.Real

    /** An account on the OTR platform (live feed), read as a property or a call. */
    @get:JvmName("isOtrAccount")
    val isOtr: Boolean
        get() = platform == Platform.OTR

    fun isOtr(): Boolean = isOtr

    /** True for every account that is not real, temporary demo users included. */
    val isDemo: Boolean
        get() = accountType != PlatformType.Real

    val isTempDemo: Boolean
        get() = accountType == PlatformType.TempUser

    val isDemoContest: Boolean
        get() = Label.from(label) == Label.CONTEST

    /** Unknown codes count as no status, so the account stays usable. */
    val disabledStatusEnum: TradingAccountDisabledStatus
        get() = TradingAccountDisabledStatus.entries.firstOrNull { it.code == disabledStatus }
            ?: TradingAccountDisabledStatus.NONE

    val isDisabled: Boolean
        get() = disabledStatusEnum.isDisabled()

    /** An account the list gives no creation state for is taken as already on the server. */
    override val isCreatedOnTradingServer: Boolean
        get() = creationStatusCode?.let { it == AccountCreationStatus.CREATED_ON_SERVER.code } ?: true

    fun markAsCreatedOnTradingServer() {
        creationStatusCode = AccountCreationStatus.CREATED_ON_SERVER.code
    }

    /** Orders can be opened and closed unless the account is disabled, read-only or banned from its contest. */
    fun canTrade(): Boolean = !isDisabled && isReadonly != true && isBannedInContest != true

    fun canGoToTrade(): Boolean = canTrade()

    /** Only an inactive account can be enabled again. */
    fun canEnable(): Boolean = disabledStatusEnum == TradingAccountDisabledStatus.INACTIVE

    fun canDepositOrTopUp(): Boolean = canDeposit && !isDisabled

    fun canWithdraw(): Boolean = isReal && !isDisabled && isReadonly != true

    fun canTransfer(): Boolean = isReal && !isDisabled && isReadonly != true

    override fun accountNumber(): Long = accountNumber

    override fun accountPlatform(): Platform = platform

    override fun accountServer(): Server = if (isReal) Server.REAL else Server.DEMO

    override fun accountCurrency(): String = currency
}
