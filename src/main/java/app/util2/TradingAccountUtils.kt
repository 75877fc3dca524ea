/*
 * Derives per-account connection details: the server key, the auth cookie chosen by platform type
 * from stored tokens, and whether the account counts as an enabled MT4 or OTR account.
 */
package app.util2

import app.prefs.UserPreferences
import app.trade.storage.TradeServerIdentification
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform

object TradingAccountUtils {

    fun TradingAccount.createPlatformKey(platformType: PlatformType) = TradeServerIdentification(
        platform = platformType,
        shard = this.tradeServerInstance?.shard ?: 1
    )

    fun TradingAccount.buildAuthCookie(platformType: PlatformType): String =
        when (platformType) {
            PlatformType.TempUser -> {
                // Without a stored temp token, the cookie asks for a new account with login 0.
                if (UserPreferences.getTempUserToken().isEmpty())
                    "auth-token=;login=0;make-new-account=true;"
                else
                    "auth-token=${UserPreferences.getTempUserToken()};login=${UserPreferences.tempUserId}"
            }
            // Demo and Real share the main token and differ only by the account number sent as
            // login.
            PlatformType.Demo, PlatformType.Real -> "auth-token=${UserPreferences.getToken()};login=${accountNumber}"
        }

    fun TradingAccount.isMetaTraderAccount(): Boolean =
        !isDisabled && (platform == Platform.MT4 || platform == Platform.OTR)
}
