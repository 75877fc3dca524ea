/*
 * Gates readiness on the store's current account, which is read again on each access.
 */
package app.trading.socket2

import app.chartstate.Readiness
import app.tradingaccount.TradingAccountsStore
import com.lanrevex.network.api.models.trading_account.TradingAccount

class DemoAccountChecker(
    private val accountRepository: TradingAccountsStore
) : Readiness {

    val account: TradingAccount?
        get() = accountRepository.currentAccount

    /**
     * A null account or a null flag yields false.
     */
    override fun isReady(): Boolean =
        account?.isTempDemo == true
}
