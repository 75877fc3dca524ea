/*
 * Keeps the chosen trading app for each platform as a list of labels that is reached only through
 * getApps and setApps. Reads parse each label with TradingApp.from, drop those that fail, and
 * return the first whose platform matches. Writes rebuild the whole list and hand it to setApps,
 * so after any write each platform has at most one entry. Passing a null app clears that platform.
 */
package app.prefs

import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_accounts.Platform

class TradingAppSelector(
    private val getApps: () -> Iterable<String>,
    private val setApps: (Iterable<String>) -> Unit
) {
    fun getAppFor(
        platform: Platform
    ): TradingApp? = findFirstAppOnPlatform(getApps(), platform)

    private fun findFirstAppOnPlatform(
        apps: Iterable<String>,
        platform: Platform
    ): TradingApp? = apps.mapNotNull { runCatching { TradingApp.from(it) }.getOrNull() }
        .firstOrNull { it.platform == platform }

    private fun getLabelsExcludingPlatform(
        apps: Iterable<String>,
        platform: Platform,
        tradingApp: TradingApp?
    ): Iterable<String> {
        // Precondition: a non-null app must belong to the given platform, or this throws
        // IllegalArgumentException. selectApp always meets it by taking the platform from the app.
        require(tradingApp == null || platform == tradingApp.platform)

        // For example, with labels A and C on p1 and B on p2, writing D for p1 keeps A and B, then
        // drops A, and stores B then D. Unparsable labels are dropped from storage.
        return apps
            .mapNotNull { runCatching { TradingApp.from(it) }.getOrNull() }
            .distinctBy { it.platform }
            .filter { it.platform != platform }
            .let { if (tradingApp != null) it + tradingApp else it }
            .map { it.label }
    }

    /** The app the user picked for the platform, as the trading screens ask for it. */
    fun getPreferredApp(platform: Platform): TradingApp? = getAppFor(platform)

    /** The app last used on the platform, as the trade screen keeps it. */
    fun getLastPlatformTradingApp(platform: Platform): TradingApp? = getAppFor(platform)

    fun setLastPlatformTradingApp(platform: Platform, tradingApp: TradingApp?) = updateApps(platform, tradingApp)

    fun selectApp(
        tradingApp: TradingApp
    ) = updateApps(
        platform = tradingApp.platform,
        tradingApp = tradingApp
    )

    fun updateApps(
        platform: Platform,
        tradingApp: TradingApp?
    ) = setApps(
        getLabelsExcludingPlatform(getApps(), platform, tradingApp)
    )
}
