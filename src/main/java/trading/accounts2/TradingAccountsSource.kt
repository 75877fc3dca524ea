/*
 * Declares a read-only view of trading accounts, with lookup by account number.
 */
package trading.accounts2

import com.lanrevex.network.api.models.trading_account.TradingAccount

interface TradingAccountsSource {
    val accounts: List<TradingAccount>
    fun hasAccount(accountNumber: Long): Boolean
}
