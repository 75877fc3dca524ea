/*
 * Serves one fixed account given at construction: accounts is always that single-item list, and
 * hasAccount returns true for every number.
 */
package trading.accounts

import com.lanrevex.network.api.models.trading_account.TradingAccount
import trading.accounts2.TradingAccountsSource

class SingleAccountRepository(account: TradingAccount) : TradingAccountsSource {
    override val accounts: List<TradingAccount> = listOf(account)

    override fun hasAccount(accountNumber: Long): Boolean {
        return true
    }
}
