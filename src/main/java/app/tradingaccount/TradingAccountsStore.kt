/*
 * Holds the trading accounts and the current account, each readable directly or as a Flow, along
 * with a settable source filter. It can also update one account and check whether an account
 * number is linked.
 */
package app.tradingaccount

import app.core.Updatable
import trading.accounts2.TradingAccountsSource
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.flow.Flow

interface TradingAccountsStore : Updatable<List<TradingAccount>> {

    val accounts: List<TradingAccount>?

    val accountsFlow: Flow<List<TradingAccount>?>

    val filter: TradingAccountsSource

    suspend fun updateAccount(account: TradingAccount?)

    val currentAccount: TradingAccount?

    val currentAccountFlow: Flow<TradingAccount?>

    fun setFilter(filter: TradingAccountsSource)

    suspend fun isAccountLinked(accountNumber: Long): Boolean
}
