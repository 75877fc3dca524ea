package app.tradingaccount.mapping

import app.support.ResultWrapper
import com.lanrevex.domain.tradingaccounts.model.CampaignContestPromotion
import com.lanrevex.domain.tradingaccounts.model.CommonPromotion
import com.lanrevex.domain.tradingaccounts.model.Promotion
import com.lanrevex.domain.tradingaccounts.model.Server
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import com.lanrevex.network.api.models.trading_account.response.TradingAccountInfoResponse
import com.lanrevex.network.api.models.trading_accounts.Platform

class TradingAccountInfoMapper :
    ResultWrapper<TradingAccountInfoResponse, TradingAccountInfo>() {

    /**
     * Output lists keep the input order and size; empty inputs give empty lists.
     */
    override fun toDomain(response: TradingAccountInfoResponse): TradingAccountInfo {
        return TradingAccountInfo(
            accountTypes = response.accountTypes.map(::toAccountType),
            promotions = response.promotions.map(::toPromotion),
        )
    }

    /**
     * The feature is mapped only when present and otherwise stays null, while settings is non-null
     * and always goes through toSettings, which can throw.
     */
    private fun toAccountType(accountType: TradingAccountInfoResponse.Type): TradingAccountInfo.Type {
        return TradingAccountInfo.Type(
            type = accountType.type,
            name = accountType.name,
            feature = accountType.feature?.let(::toFeature),
            isRecommended = accountType.isRecommended,
            settings = accountType.settings.let(::toSettings),
            advantages = accountType.advantages.map(::toAdvantage)
        )
    }

    private fun toAdvantage(advantage: TradingAccountInfoResponse.Type.Advantage): TradingAccountInfo.Advantage {
        // Ids must match exactly, including case: "Leverage" or any unlisted id becomes UNKNOWN
        // instead of failing. The title falls back from title to text; with both null, the title
        // is an empty string rather than null. Help is built only when the commission list is
        // present.
        return TradingAccountInfo.Advantage(
            type = when (advantage.id) {
                "leverage" -> TradingAccountInfo.Advantage.Type.LEVERAGE
                "spread" -> TradingAccountInfo.Advantage.Type.SPREAD
                "market_depth" -> TradingAccountInfo.Advantage.Type.MARKET_DEPTH
                "instruments" -> TradingAccountInfo.Advantage.Type.INSTRUMENTS
                "commission" -> TradingAccountInfo.Advantage.Type.COMMISSION
                "deposit" -> TradingAccountInfo.Advantage.Type.DEPOSIT
                "order_execution" -> TradingAccountInfo.Advantage.Type.ORDER_EXECUTION
                else -> TradingAccountInfo.Advantage.Type.UNKNOWN
            },
            title = advantage.title ?: advantage.text ?: "",
            value = advantage.value,
            description = advantage.description,
            help = advantage.help?.let(::toAdvantageHelp),
        )
    }

    private fun toFeature(feature: TradingAccountInfoResponse.Type.Feature): TradingAccountInfo.Feature {
        // Copies text and color as they are, without checking or parsing them.
        return TradingAccountInfo.Feature(
            text = feature.text,
            color = feature.color,
        )
    }

    private fun toFixedRate(fixedRate: TradingAccountInfoResponse.Type.Settings.FixedRate): TradingAccountInfo.Settings.FixedRate {
        // Called only when the response carries a fixed rate; currency and quote are copied
        // unchanged.
        return TradingAccountInfo.Settings.FixedRate(
            currency = fixedRate.currency,
            quote = fixedRate.quote,
        )
    }

    private fun toAdvantageHelp(commissions: List<TradingAccountInfoResponse.Type.Advantage.Commission>): TradingAccountInfo.Advantage.Help {
        // Each commission becomes an (instruments, value) pair in input order; for example, two
        // commissions give a two-row table, and an empty list gives an empty table.
        return TradingAccountInfo.Advantage.Help(
            table = commissions.map { it.instruments to it.value },
        )
    }

    private fun toPromotion(promotion: TradingAccountInfoResponse.Promotion): Promotion {
        // A non-null contestCode picks the contest variant; only that variant carries isChecked.
        return if (promotion.contestCode != null) {
            // Platforms and servers go through their companions' from functions, the same
            // conversion the common variant uses.
            CampaignContestPromotion(
                name = promotion.name,
                platforms = promotion.platforms.map(Platform.Companion::from),
                servers = promotion.servers.map(Server.Companion::from),
                rulesUrl = promotion.rulesUrl,
                description = promotion.description,
                code = promotion.contestCode,
                isChecked = promotion.isChecked,
            )
        } else {
            // This variant has no code or isChecked, so those response fields are dropped here.
            CommonPromotion(
                name = promotion.name,
                platforms = promotion.platforms.map(Platform.Companion::from),
                servers = promotion.servers.map(Server.Companion::from),
                rulesUrl = promotion.rulesUrl,
                description = promotion.description,
            )
        }
    }

    /**
     * Both swap-free fields read one list. For example, [true, false] gives SwapFree.TRUE and
     * isSwapFreeCustomizable = true, while [false] gives FALSE and false.
     */
    private fun toSettings(settings: TradingAccountInfoResponse.Type.Settings): TradingAccountInfo.Settings {
        // Named arguments run in the order written, so toSwapFree runs before the size check; a
        // three-entry list throws there instead of yielding customizable = true. [false, true]
        // gives FALSE and customizable.
        return TradingAccountInfo.Settings(
            platforms = settings.platforms.map(Platform.Companion::from),
            servers = settings.servers.map(Server.Companion::from),
            leverages = settings.leverages,
            defaultLeverage = settings.defaultLeverage,
            demoPredefinedBalance = settings.demoPredefinedBalance,
            defaultSwapFree = settings.swapFree.let(::toSwapFree),
            isSwapFreeCustomizable = settings.swapFree.size > 1,
            currencies = settings.currencies,
            fixedRate = settings.fixedRate?.let(::toFixedRate),
        )
    }

    // The first entry of a one- or two-element list decides the swap-free state.
    private fun toSwapFree(swapFree: List<Boolean>): TradingAccountInfo.Settings.SwapFree {
        // Only the size and the first entry count, so the second entry never changes the default:
        // [true, true] and [true, false] both give TRUE.
        return when (swapFree.size) {
            // A Boolean when with both true and false is exhaustive, so this inner when needs no
            // else branch.
            1, 2 -> when (swapFree[0]) {
                true -> TradingAccountInfo.Settings.SwapFree.TRUE
                false -> TradingAccountInfo.Settings.SwapFree.FALSE
            }
            else -> throw IllegalArgumentException("Unknown 'Free swap' option state")
        }
    }
}
