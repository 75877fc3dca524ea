/*
 * Supplies trading accounts from the remote API. hasAccount sends an enable request for the
 * account number and maps the result to a boolean. The accounts property calls loadAccounts on
 * every read, mapping each API item to a TradingAccount.
 */
package trading.accounts

import app.core.SessionStore
import app.tradingaccount.mapping.EnableTradingAccountMapper
import app.tradingaccount.mapping.TradingAccountMapper
import com.lanrevex.network.api.TradingAccountApi
import com.lanrevex.network.api.models.trading_account.TradingAccount
import trading.accounts2.TradingAccountsSource

class ApiAccountRepository(
    private val preferences: SessionStore,
    private val api: TradingAccountApi,
    private val tradingAccountMapper: TradingAccountMapper,
    private val enableActionMapper: EnableTradingAccountMapper
) : TradingAccountsSource {

    override fun hasAccount(accountNumber: Long): Boolean {
        val enableResult = api.enableAccount(
            mapOf(
                Pair("x-api-token", preferences.name)
            ),
            mapOf(Pair("tradingAccountNumber", accountNumber))
        )

        return enableActionMapper.toDomain(enableResult)
    }

    /**
     * Sends the token and currency as headers, with limit 0 and offset 0 passed in the second map.
     */
    fun loadAccounts(): List<TradingAccount> = api
        .getList(
            mapOf(
                Pair("x-api-token", preferences.name),
                Pair("x-supported-features", preferences.currency)
            ),
            hashMapOf(Pair("limit", 0), Pair("offset", 0))
        )
        .map { tradingAccountMapper.toDomain(it) }

    /**
     * This is a computed getter, not a stored list, so every access makes a new API request.
     */
    override val accounts: List<TradingAccount>
        get() = loadAccounts()
}
