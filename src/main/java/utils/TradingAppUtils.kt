package utils

import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform

/** The trading apps that open accounts of [platform], in declaration order. */
fun TradingApp.Companion.forPlatform(platform: Platform): List<TradingApp> =
    TradingApp.entries.filter { it.platform == platform }

/** Only OTR accounts trade inside the app; MT4 and MT5 accounts open in an external trading app. */
fun isInAppTradingSupported(account: TradingAccount): Boolean = account.platform == Platform.OTR
